/*
 * Builds the PictureInfoDao for one session from the master's config and registers it, so generic
 * session calls on PictureInfo reach it.
 */
package com.lordavia.camerarange.db.xddistance;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class CameraDaoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final PictureInfoDao pictureInfoDao;

    public CameraDaoSession(SQLiteDatabase db, IdentityScopeType scopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope instead of sharing the master's config
        // object; the map must hold the entry that CameraDaoMaster registers.
        this.daoConfig = daoConfigMap.get(PictureInfoDao.class).clone();
        this.daoConfig.initIdentityScope(scopeType);
        this.pictureInfoDao = new PictureInfoDao(this.daoConfig, this);
        this.registerDao(PictureInfo.class, this.pictureInfoDao);
    }

    public PictureInfoDao getPictureInfoDao() {
        return this.pictureInfoDao;
    }
}
