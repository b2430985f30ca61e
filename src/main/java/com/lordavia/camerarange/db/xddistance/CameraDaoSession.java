package com.lordavia.camerarange.db.xddistance;

import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class CameraDaoSession extends c_2{
    private final a.a.a.b.a_2 daoConfig;
    private final PictureInfoDao pictureInfoDao;

    /**
     * daoConfigMap must hold an entry for PictureInfoDao.class.
     */
    public CameraDaoSession(SQLiteDatabase db, a.a.a.a.d scopeType, Map<Class<? extends a.a.a.a_2<?, ?>>, a.a.a.b.a_2> daoConfigMap) {
        super(db);
        this.daoConfig = daoConfigMap.get(PictureInfoDao.class).a();
        this.daoConfig.a(scopeType);
        this.pictureInfoDao = new PictureInfoDao(this.daoConfig, this);
        this.a(PictureInfo.class, this.pictureInfoDao);
    }

    /**
     * Returns the single PictureInfoDao built in the constructor.
     */
    public PictureInfoDao getPictureInfoDao() {
        return this.pictureInfoDao;
    }
}
