/*
 * Converts HistoryInfo objects to and from rows of HISTORY_INFO for greenDAO. Properties gives
 * each field an ordinal, and createTable lays the columns out in that order. bindValues binds
 * field n at statement index n + 1, and both readEntity methods read field n at cursor index
 * offset + n, so all of these must change together, along with DaoMaster.SCHEMA_VERSION.
 */
package com.wellano.RubikCube.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wellano.RubikCube.dto.HistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "HISTORY_INFO", written by hand in the shape greenDAO 3.3.0's generator gives
 * (its Gradle plugin is not available here). Dates are stored as INTEGER millis.
 */
public class HistoryInfoDao extends AbstractDao<HistoryInfo, Long> {

    /**
     * DaoConfig reads this field by name through reflection, so it must keep the name TABLENAME
     * and match the quoted table name below.
     */
    public static final String TABLENAME = "HISTORY_INFO";

    /**
     * Columns of the table, in order. Read by greenDAO's DaoConfig through reflection.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Views = new Property(5, String.class, "views", false, "VIEWS");
        public final static Property Link = new Property(6, String.class, "link", false, "LINK");
        public final static Property Modfiy = new Property(7, Date.class, "modfiy", false, "MODFIY");
        public final static Property CoverImage = new Property(8, String.class, "coverImage", false, "COVER_IMAGE");
        public final static Property Duration = new Property(9, String.class, "duration", false, "DURATION");
        /**
         * progress and allProgress are primitives, so their columns are REAL NOT NULL and an unset
         * value is stored as 0.0.
         */
        public final static Property Progress = new Property(10, float.class, "progress", false, "PROGRESS");
        public final static Property AllProgress = new Property(11, float.class, "allProgress", false, "ALL_PROGRESS");
    }

    public HistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists false makes the statement fail on an existing table; DevOpenHelper passes false
     * on first open and after dropping the tables in onUpgrade.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"CATEGORY_ID\" TEXT," + // 3: categoryId
                "\"TITLE\" TEXT," + // 4: title
                "\"VIEWS\" TEXT," + // 5: views
                "\"LINK\" TEXT," + // 6: link
                "\"MODFIY\" INTEGER," + // 7: modfiy
                "\"COVER_IMAGE\" TEXT," + // 8: coverImage
                "\"DURATION\" TEXT," + // 9: duration
                "\"PROGRESS\" REAL NOT NULL ," + // 10: progress
                "\"ALL_PROGRESS\" REAL NOT NULL );"); // 11: allProgress
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as DaoMaster passes on upgrade, a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryInfo entity) {
        // The statement is reused between entities; clearing it makes every null field skipped
        // below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound on insert, so AUTOINCREMENT assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
        bindString(stmt, 3, entity.getVideoId());
        bindString(stmt, 4, entity.getCategoryId());
        bindString(stmt, 5, entity.getTitle());
        bindString(stmt, 6, entity.getViews());
        bindString(stmt, 7, entity.getLink());
        Date modfiy = entity.getModfiy();
        if (modfiy != null) {
            // A null date leaves MODFIY NULL, which readEntity turns back into null.
            stmt.bindLong(8, modfiy.getTime());
        }
        bindString(stmt, 9, entity.getCoverImage());
        bindString(stmt, 10, entity.getDuration());
        // Floats are bound as double into the REAL columns and read back with getFloat; e.g. a
        // progress of 3 and an allProgress of 12 come back as 3.0f and 12.0f.
        stmt.bindDouble(11, entity.getProgress());
        stmt.bindDouble(12, entity.getAllProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryInfo entity) {
        // Wraps the platform statement so the bind logic lives only in the DatabaseStatement
        // overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Skips null strings; after clearBindings an unbound index is NULL in the row.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryInfo readEntity(Cursor cursor, int offset) {
        // Reads property n at offset + n; nullable columns are guarded with isNull, while pos and
        // the float columns are NOT NULL and are read directly. The argument order must match
        // HistoryInfo's full constructor.
        return new HistoryInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // pos
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // views
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // link
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // modfiy
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverImage
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // duration
                cursor.getFloat(offset + 10), // progress
                cursor.getFloat(offset + 11) // allProgress
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistoryInfo entity, int offset) {
        // Refreshes an existing instance with the same mapping as the constructor path; a column
        // change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViews(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModfiy(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setCoverImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProgress(cursor.getFloat(offset + 10));
        entity.setAllProgress(cursor.getFloat(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryInfo entity, long rowId) {
        // Stores the row id SQLite assigned so that update and delete can later find the row by
        // this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryInfo entity) {
        // Tolerates a null entity, unlike hasKey, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true makes greenDAO call updateKeyAfterInsert after an insert, so the inserted object
        // carries its new id.
        return true;
    }

}
