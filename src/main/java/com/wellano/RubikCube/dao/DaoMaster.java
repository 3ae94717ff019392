/*
 * Ties the two DAOs into one schema. The constructor registers each DAO class so AbstractDaoMaster
 * builds a DaoConfig for it, and newSession hands those configs to a DaoSession. DevOpenHelper
 * opens the database file and calls createAllTables or dropAllTables from onCreate and onUpgrade.
 */
package com.wellano.RubikCube.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the app's greenDAO schema (HISTORY_INFO and COLLECT_INFO): creates and drops the
 * tables and opens sessions. Written by hand in the shape greenDAO 3.3.0's generator gives.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; an installed database only gets changed
     * columns when this number goes up, which runs onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        HistoryInfoDao.createTable(db, ifNotExists);
        CollectInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HistoryInfoDao.dropTable(db, ifExists);
        CollectInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistoryInfoDao.class);
        registerDaoClass(CollectInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session scope caches loaded entities per session, so loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; on a schema change it drops all tables and creates them
     * again (the stored history and collections are lost).
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
