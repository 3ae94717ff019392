/*
 * Stores viewing history and favourites through a greenDAO DaoSession. History is unique by link,
 * and favourites are unique by item id. Each method catches its own exceptions, so a failure shows
 * up only in the log or as a null list. A favourite is hidden rather than removed when addCollect
 * is called with flag false, because getAllCollect returns only flagged rows. deleteCollect and
 * deleteHistory are the calls that remove rows.
 */
package com.wellano.RubikCube.util;

import android.util.Log;

import com.wellano.RubikCube.dao.CollectInfoDao;
import com.wellano.RubikCube.dao.DaoSession;
import com.wellano.RubikCube.dao.HistoryInfoDao;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;


import java.util.Date;
import java.util.List;

public class DBUtil {
    private final static String TAG = "TAG";

    /**
     * Returns every history row with the newest Modfiy first, or null if the query throws. A null
     * daoSession also ends in null, through the caught exception.
     */
    public static List<HistoryInfo> findAllHistory(DaoSession daoSession) {
        try {
            return daoSession.queryBuilder(HistoryInfo.class)
                    .orderDesc(HistoryInfoDao.Properties.Modfiy)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加历史记录
     *
     * @param daoSession
     * @param videoExtBean
     */
    public static void addHistory(DaoSession daoSession, VideoExtBean videoExtBean, int position) {
        if (daoSession == null || videoExtBean == null) return;
        try {
            // A link that is already stored stops here without touching its row. Its Modfiy date,
            // and so its place in findAllHistory, stays that of the first visit.
            List<HistoryInfo> historyInfos = daoSession.queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.Link.eq(videoExtBean.getLink()))
                    .list();
            if (historyInfos.size() > 0) {
                Log.d(TAG, "addHistory: 历史数据已存在");
                return;
            }
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setPos(position);
            historyInfo.setLink(videoExtBean.getLink());
            historyInfo.setTitle(videoExtBean.getTitle());
            // Views is filled from the bean's up-vote count.
            historyInfo.setViews(videoExtBean.getUpVote());
            historyInfo.setVideoId(videoExtBean.getVideoId());
            historyInfo.setCoverImage(videoExtBean.getCoverImage());
            historyInfo.setModfiy(new Date());
            // insert returns the new row id. A value of 0 or below is only logged and is not
            // reported to the caller.
            long rowId = daoSession.insert(historyInfo);
            if (rowId > 0) {
                Log.d(TAG, "addHistory: 历史数据插入成功");
            } else {
                Log.d(TAG, "addHistory: 历史数据插入失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "addHistory: " + e);
        }
    }


    /**
     * 添加历史记录
     *
     * @param daoSession
     * @param videoInfoBean
     */
    public static void addHistory1(DaoSession daoSession, VideoInfoBean videoInfoBean, int position) {
        // Same steps as addHistory, but the fields come from a VideoInfoBean instead of a
        // VideoExtBean.
        if (daoSession == null || videoInfoBean == null) return;
        try {
            List<HistoryInfo> historyInfos = daoSession.queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.Link.eq(videoInfoBean.getLink()))
                    .list();
            if (historyInfos.size() > 0) {
                Log.d(TAG, "addHistory: 历史数据已存在");
                return;
            }
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setPos(position);
            historyInfo.setLink(videoInfoBean.getLink());
            historyInfo.setTitle(videoInfoBean.getTitle());
            historyInfo.setViews(videoInfoBean.getUpVote());
            historyInfo.setVideoId(videoInfoBean.getVideoId());
            historyInfo.setCoverImage(videoInfoBean.getCoverImage());
            historyInfo.setModfiy(new Date());
            long rowId = daoSession.insert(historyInfo);
            if (rowId > 0) {
                Log.d(TAG, "addHistory: 历史数据插入成功");
            } else {
                Log.d(TAG, "addHistory: 历史数据插入失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "addHistory: " + e);
        }
    }

    /**
     * 删除历史记录
     *
     * @param daoSession
     * @param id
     */
    public static void deleteHistory(DaoSession daoSession, Long id) {
        if (daoSession == null || id == null) return;
        try {
            // Rows are deleted by SQL. HistoryInfo objects already loaded from this session stay
            // attached and keep their data.
            daoSession.queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.Id.eq(id))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Log.e(TAG, "deleteHistory: " + e);
        }
    }

    public static List<CollectInfo> getAllCollect(DaoSession daoSession) {
        try {
            // Only rows with Flag true are returned, newest Modfiy first. A favourite switched off
            // by addCollect disappears from this list while its row remains.
            return daoSession.queryBuilder(CollectInfo.class)
                    .where(CollectInfoDao.Properties.Flag.eq(true))
                    .orderDesc(CollectInfoDao.Properties.Modfiy)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加收藏，已存在时只更新收藏状态
     *
     * @param daoSession
     * @param videoExtBean
     */
    public static void addCollect(DaoSession daoSession, String containerTitle, VideoExtBean videoExtBean, boolean flag, int pos) {
        if (videoExtBean == null || daoSession == null) return;
        try {
            // The new row is built before the lookup but is used only when no row with this item
            // id exists.
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setPos(pos);
            collectInfo.setFlag(flag);
            // Progress is the position counted from one; for example, pos 0 stores progress 1.
            collectInfo.setProgress(pos + 1);
            collectInfo.setItemId(videoExtBean.getId());
            collectInfo.setContainerTitle(containerTitle);
            collectInfo.setLink(videoExtBean.getLink());
            collectInfo.setTitle(videoExtBean.getTitle());
            collectInfo.setViews(videoExtBean.getUpVote());
            collectInfo.setVideoId(videoExtBean.getVideoId());
            collectInfo.setCoverImage(videoExtBean.getCoverImage());
            collectInfo.setModfiy(new Date());
            List<CollectInfo> collectInfos = daoSession.queryBuilder(CollectInfo.class)
                    .where(CollectInfoDao.Properties.ItemId.eq(videoExtBean.getId()))
                    .list();
            // For an existing item, only the flag of the first match changes. Its position,
            // progress, date and other fields keep their stored values, and any further rows with
            // the same item id are left alone.
            if (collectInfos.size() > 0) {
                Log.d(TAG, "addCollect: 收藏数据已存在");
                CollectInfo info = collectInfos.get(0);
                info.setFlag(flag);
                daoSession.update(info);
                return;
            }
            long rowId = daoSession.insert(collectInfo);
            if (rowId > 0) {
                Log.d(TAG, "addCollect: 收藏数据插入成功");
            } else {
                Log.d(TAG, "addCollect: 收藏数据插入失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "addCollect: " + e);
        }
    }

    /**
     * Removes every row with this item id. Calling addCollect with flag false instead keeps the
     * row and only clears the flag.
     */
    public static void deleteCollect(DaoSession daoSession, String itemId) {
        if (itemId == null || daoSession == null) return;
        try {
            daoSession.queryBuilder(CollectInfo.class)
                    .where(CollectInfoDao.Properties.ItemId.eq(itemId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Log.e(TAG, "deleteCollect: " + e);
        }
    }
}
