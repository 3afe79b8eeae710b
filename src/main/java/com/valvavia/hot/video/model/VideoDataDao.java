/*
 * Persists VideoData rows in the VIDEO_DATA table through greenDAO's AbstractDao. Static
 * createTable and dropTable issue the schema SQL; bindValues copies an entity into statement slots
 * 1 to 10; readEntity builds one from cursor columns offset+0 to offset+9; updateKeyAfterInsert
 * writes the new row id back. The column order in the CREATE statement, the bind indexes, the
 * cursor offsets and the Properties ordinals must all match, so adding or moving a field means
 * changing all four places together.
 */
package com.valvavia.hot.video.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoDataDao extends AbstractDao<VideoData, Long> {

    public static final String TABLENAME = "VIDEO_DATA";

    public VideoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS "VIDEO_DATA", which
        // succeeds when the table is missing; with false it fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix makes creation a no-op when the table already exists,
        // so repeated schema setup does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Numeric columns are NOT NULL because the entity stores them as primitives, while text
        // columns may hold NULL for absent strings.
        String sql = "CREATE TABLE " + constraint + "\"VIDEO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"URL\" TEXT," + // 4: url
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 5: currentSize
                "\"COVER\" TEXT," + // 6: cover
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"DURATION_STR\" TEXT," + // 8: durationStr
                "\"FILE_PATH\" TEXT);"; // 9: filePath
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoData entity) {
        // Clearing first matters because null strings are skipped below; without the clear, a
        // reused statement would keep the previous row's value in that slot instead of binding
        // NULL.
        stmt.clearBindings();
        // Statement slots are 1-based, so slot n takes the column with index n-1 in the CREATE
        // statement and Properties.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getSize());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getCurrentSize());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getDuration());

        String durationStr = entity.getDurationStr();
        if (durationStr != null) {
            stmt.bindString(9, durationStr);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getSize());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getCurrentSize());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getDuration());

        String durationStr = entity.getDurationStr();
        if (durationStr != null) {
            stmt.bindString(9, durationStr);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first column of the entity's block, so it is read at offset+0
        // whatever columns come before it.
        return cursor.getLong(offset + 0);
    }

    @Override
    public VideoData readEntity(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor; with offset 3 the title
        // comes from column 5. Text columns are checked with isNull so a SQL NULL becomes a Java
        // null, while the NOT NULL numeric columns are read directly.
        VideoData entity = new VideoData( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getLong(offset + 3), // size
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
                cursor.getInt(offset + 5), // currentSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
                cursor.getLong(offset + 7), // duration
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // durationStr
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // filePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoData entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoData entity, long rowId) {
        // Copies the database-assigned row id into the entity so it can be updated or deleted by
        // key afterwards; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoData entity) {
        // A null entity yields a null key instead of throwing; otherwise the primitive id is
        // boxed, so 0 is returned as 0L and never as null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoData entity) {
        // The key is a primitive long and therefore always set
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this entity may be updated in place, not only inserted and
        // deleted.
        return true;
    }

    /**
     * Properties of entity VideoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries the column ordinal, the Java type, the field name, whether it is
         * the primary key and the column name; only Id is flagged as the key and maps to "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property CurrentSize = new Property(5, int.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property DurationStr = new Property(8, String.class, "durationStr", false, "DURATION_STR");
        public final static Property FilePath = new Property(9, String.class, "filePath", false, "FILE_PATH");
    }

}
