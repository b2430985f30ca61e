/*
 * onCreate sets things up in order: preferences first, then the channel from the manifest's
 * CHANNEL meta-data, then the ad settings before the facebook provider so addProvider finds the
 * context and app key. Last comes the DAO session over the distance-db database. That session is
 * kept in a static field so screens can reach it through getDaoSession.
 */
package com.lordavia.common;

import android.app.Application;
import android.content.pm.PackageManager;

import com.lordavia.ad.AdManager;
import com.lordavia.ads.facebook.FacebookAdProvider;
import com.lordavia.camerarange.db.xddistance.CameraDaoMaster;
import com.lordavia.camerarange.db.xddistance.CameraDaoSession;
import com.lordavia.camerarange.util.PrefsHelper;
import com.lordavia.core.channel.ChannelManager;

/**
 * The application: sets up the preferences, the channel named in the manifest, the ad providers
 * and the picture database before any screen starts.
 */
public class MyApp extends Application {
    private static CameraDaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.init(this);
        ChannelManager.initChannel(readChannel());
        AdManager.getInstance().init(this);
        AdManager.getInstance().addProvider("facebook", new FacebookAdProvider());
        CameraDaoMaster.DevOpenHelper helper = new CameraDaoMaster.DevOpenHelper(this, "distance-db", null);
        daoSession = new CameraDaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * 读取清单里的渠道名
     */
    private String readChannel() {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The session of the picture database, opened in onCreate.
     */
    public static CameraDaoSession getDaoSession() {
        // Null until onCreate has run.
        return daoSession;
    }
}
