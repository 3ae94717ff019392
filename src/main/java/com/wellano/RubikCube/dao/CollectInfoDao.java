/*
 * Maps CollectInfo objects to rows of COLLECT_INFO and back for greenDAO. Properties fixes each
 * field's ordinal and column, and createTable lays the columns out in that same order. bindValues
 * fills an insert or update statement at index ordinal + 1, and the two readEntity methods read a
 * cursor at offset + ordinal. These orderings must stay in step, and a column change also needs
 * DaoMaster.SCHEMA_VERSION raised; the id stays null until an insert writes the row id back.
 */
package com.wellano.RubikCube.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wellano.RubikCube.dto.CollectInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "COLLECT_INFO", written by hand in the shape greenDAO 3.3.0's generator gives
 * (its Gradle plugin is not available here). Dates are stored as INTEGER millis and the flag as
 * INTEGER 0/1.
 */
public class CollectInfoDao extends AbstractDao<CollectInfo, Long> {

    /**
     * DaoConfig reads this field by name through reflection, so it must keep the name TABLENAME
     * and match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "COLLECT_INFO";

    /**
     * Columns of the table, in order. Read by greenDAO's DaoConfig through reflection.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set to true and maps to SQLite's _id column; the other
         * Java names differ from their columns only in case and underscores.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Views = new Property(5, String.class, "views", false, "VIEWS");
        public final static Property Link = new Property(6, String.class, "link", false, "LINK");
        public final static Property Flag = new Property(7, boolean.class, "flag", false, "FLAG");
        public final static Property Modfiy = new Property(8, Date.class, "modfiy", false, "MODFIY");
        public final static Property CoverImage = new Property(9, String.class, "coverImage", false, "COVER_IMAGE");
        public final static Property UpVote = new Property(10, String.class, "UpVote", false, "UP_VOTE");
        public final static Property ContainerTitle = new Property(11, String.class, "containerTitle", false, "CONTAINER_TITLE");
        public final static Property ItemId = new Property(12, String.class, "itemId", false, "ITEM_ID");
        public final static Property Progress = new Property(13, float.class, "Progress", false, "PROGRESS");
    }

    public CollectInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if the table already exists; DevOpenHelper passes
     * false both on first open and after dropping the tables in onUpgrade.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // POS, FLAG and PROGRESS are NOT NULL because their Java types are primitives; the other
        // columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"CATEGORY_ID\" TEXT," + // 3: categoryId
                "\"TITLE\" TEXT," + // 4: title
                "\"VIEWS\" TEXT," + // 5: views
                "\"LINK\" TEXT," + // 6: link
                "\"FLAG\" INTEGER NOT NULL ," + // 7: flag
                "\"MODFIY\" INTEGER," + // 8: modfiy
                "\"COVER_IMAGE\" TEXT," + // 9: coverImage
                "\"UP_VOTE\" TEXT," + // 10: UpVote
                "\"CONTAINER_TITLE\" TEXT," + // 11: containerTitle
                "\"ITEM_ID\" TEXT," + // 12: itemId
                "\"PROGRESS\" REAL NOT NULL );"); // 13: Progress
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectInfo entity) {
        // The statement is reused across entities and a null field is skipped rather than bound,
        // so clearing first makes every skipped index NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving _id unbound on insert makes SQLite's AUTOINCREMENT pick the next row id, which
        // updateKeyAfterInsert then stores on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
        bindString(stmt, 3, entity.getVideoId());
        bindString(stmt, 4, entity.getCategoryId());
        bindString(stmt, 5, entity.getTitle());
        bindString(stmt, 6, entity.getViews());
        bindString(stmt, 7, entity.getLink());
        stmt.bindLong(8, entity.getFlag() ? 1L : 0L);
        Date modfiy = entity.getModfiy();
        if (modfiy != null) {
            // Stored as epoch milliseconds; e.g. a Date 1000 ms after the epoch is stored as 1000
            // and read back as new Date(1000).
            stmt.bindLong(9, modfiy.getTime());
        }
        bindString(stmt, 10, entity.getCoverImage());
        bindString(stmt, 11, entity.getUpVote());
        bindString(stmt, 12, entity.getContainerTitle());
        bindString(stmt, 13, entity.getItemId());
        // The float is widened to double for the REAL column; readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(14, entity.getProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectInfo entity) {
        // Adapts the platform SQLiteStatement so both bind paths share one implementation.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Skipping null leaves the index unbound, which after clearBindings means NULL in the row.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so property n is read at offset
        // + n; nullable columns are checked with isNull first, while the NOT NULL columns are read
        // directly.
        return new CollectInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // pos
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // views
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // link
                cursor.getShort(offset + 7) != 0, // flag
                cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // modfiy
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverImage
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UpVote
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // containerTitle
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // itemId
                cursor.getFloat(offset + 13) // Progress
        );
    }

    @Override
    public void readEntity(Cursor cursor, CollectInfo entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor path
        // above; a column change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViews(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlag(cursor.getShort(offset + 7) != 0);
        entity.setModfiy(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setCoverImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpVote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContainerTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setItemId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProgress(cursor.getFloat(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectInfo entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectInfo entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectInfo entity) {
        // The entity must not be null here; a null id marks an object not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // With true, greenDAO writes the new row id back through updateKeyAfterInsert after each
        // insert.
        return true;
    }

}
