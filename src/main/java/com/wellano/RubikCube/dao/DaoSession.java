/*
 * Built by DaoMaster.newSession with the master's shared config map. Each DAO's config is cloned
 * and given its own identity scope, and the DAO is created over it. registerDao then maps the
 * entity class to that DAO, so session-level calls pick the right table.
 */
package com.wellano.RubikCube.dao;

import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database: holds a DAO per entity (with its identity scope) and lets the
 * app query, insert and update by entity class (queryBuilder, insert, update come from
 * AbstractDaoSession).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyInfoDaoConfig;
    private final DaoConfig collectInfoDaoConfig;

    private final HistoryInfoDao historyInfoDao;
    private final CollectInfoDao collectInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the master's shared config, so two
        // sessions never share cached entities.
        historyInfoDaoConfig = daoConfigMap.get(HistoryInfoDao.class).clone();
        historyInfoDaoConfig.initIdentityScope(type);

        collectInfoDaoConfig = daoConfigMap.get(CollectInfoDao.class).clone();
        collectInfoDaoConfig.initIdentityScope(type);

        historyInfoDao = new HistoryInfoDao(historyInfoDaoConfig, this);
        collectInfoDao = new CollectInfoDao(collectInfoDaoConfig, this);

        // Without this mapping, insert or update with a HistoryInfo would find no DAO.
        registerDao(HistoryInfo.class, historyInfoDao);
        registerDao(CollectInfo.class, collectInfoDao);
    }

    public HistoryInfoDao getHistoryInfoDao() {
        return historyInfoDao;
    }

    public CollectInfoDao getCollectInfoDao() {
        return collectInfoDao;
    }

}
