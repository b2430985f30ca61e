/*
 * Sets up the greenDAO schema, version 1, for the local picture database, whose only table is
 * PICTURE_INFO. The constructor registers PictureInfoDao's config, and each newSession call hands
 * that config map to a new CameraDaoSession, which builds the DAO from it. OpenHelper creates the
 * table on first open, while DevOpenHelper handles a version change by dropping and recreating it,
 * so stored rows are lost.
 */
package com.lordavia.camerarange.db.xddistance;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CameraDaoMaster extends AbstractDaoMaster {

    public CameraDaoMaster(SQLiteDatabase db) {
        // The 1 must match the schema version that OpenHelper passes to SQLiteOpenHelper.
        super(db, 1);
        this.registerDaoClass(PictureInfoDao.class);
    }

    public CameraDaoSession newSession() {
        // Session scope caches loaded entities by key for the life of the returned session.
        return new CameraDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public CameraDaoSession newSession(IdentityScopeType type) {
        return new CameraDaoSession(this.db, type, this.daoConfigMap);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PictureInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PictureInfoDao.dropTable(db, ifExists);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true keeps the drop from failing when the table is already missing.
            CameraDaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public abstract static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            CameraDaoMaster.createAllTables(db, false);
        }
    }
}
