/*
 * Maps PictureInfo objects to the PICTURE_INFO table for greenDAO. CameraDaoMaster calls the
 * static createTable and dropTable to manage the schema. greenDAO's base class calls bindValues to
 * write an entity into a prepared statement, and readKey and readEntity to turn cursor rows back
 * into objects. Every one of these uses the same column positions: _id, PATH, DISTANCE, TIME,
 * TIPS, matching the ordinals in Properties.
 */
package com.lordavia.camerarange.db.xddistance;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class PictureInfoDao extends AbstractDao<PictureInfo, Long> {
    public static final String TABLENAME = "PICTURE_INFO";

    @Override
    protected Long updateKeyAfterInsert(PictureInfo entity, long rowId) {
        return updateKey(entity, rowId);
    }

    public PictureInfoDao(DaoConfig config, CameraDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY it aliases the SQLite rowid, so an insert with no id
        // lets SQLite pick one.
        db.execSQL("CREATE TABLE " + constraint + "\"PICTURE_INFO\" (" + "\"_id\" INTEGER PRIMARY KEY ," + "\"PATH\" TEXT NOT NULL ," + "\"DISTANCE\" TEXT NOT NULL ," + "\"TIME\" TEXT NOT NULL ," + "\"TIPS\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICTURE_INFO\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement statement, PictureInfo entity) {
        // Clearing first keeps a null id or tips from taking the value bound for the previous
        // entity; unbound parameters go in as NULL.
        statement.clearBindings();
        Long id = entity.getId();
        if(id != null) {
            statement.bindLong(1, id.longValue());
        }

        // Path, distance and time must be non-null, because the columns are NOT NULL and
        // bindString rejects null.
        statement.bindString(2, entity.getPath());
        statement.bindString(3, entity.getDistance());
        statement.bindString(4, entity.getTime());
        String tips = entity.getTips();
        if(tips != null) {
            statement.bindString(5, tips);
        }

    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads a
        // plain query or a wider joined row.
        return cursor.isNull(offset + 0)?null:Long.valueOf(cursor.getLong(offset + 0));
    }

    public PictureInfo readEntity(Cursor cursor, int offset) {
        PictureInfo entity = new PictureInfo(cursor.isNull(offset + 0)?null:Long.valueOf(cursor.getLong(offset + 0)), cursor.getString(offset + 1), cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.isNull(offset + 4)?null:cursor.getString(offset + 4));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PictureInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0)?null:Long.valueOf(cursor.getLong(offset + 0)));
        entity.setPath(cursor.getString(offset + 1));
        entity.setDistance(cursor.getString(offset + 2));
        entity.setTime(cursor.getString(offset + 3));
        entity.setTips(cursor.isNull(offset + 4)?null:cursor.getString(offset + 4));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Long updateKey(PictureInfo entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(PictureInfo entity) {
        return entity != null?entity.getId():null;
    }

    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets used by readEntity; bindValues uses them plus
         * one, since statement bindings start at 1.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property path = new Property(1, String.class, "path", false, "PATH");
        public static final Property distance = new Property(2, String.class, "distance", false, "DISTANCE");
        public static final Property time = new Property(3, String.class, "time", false, "TIME");
        public static final Property tips = new Property(4, String.class, "tips", false, "TIPS");

        private Properties() {
        }
    }
}
