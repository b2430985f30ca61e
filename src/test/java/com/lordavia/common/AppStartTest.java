/*
 * Robolectric checks of start-up and the local data. The application's onCreate must replace a
 * channel set beforehand, the picture table must keep, order and delete rows, and camera data is
 * read from a bundled asset.
 */
package com.lordavia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordavia.camerarange.db.xddistance.CameraDbManager;
import com.lordavia.camerarange.db.xddistance.CameraInfo;
import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.camerarange.db.xddistance.PictureInfoDao;
import com.lordavia.core.channel.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startAppliesTheManifestChannel() {
        ChannelManager channel = ChannelManager.getInstance();
        // "qq" is set first, so the assertion below can only pass if onCreate overwrites it.
        channel.parseChannel("qq");
        RuntimeEnvironment.getApplication().onCreate();
        // The manifest's google_free: Google Play, overseas, free.
        assertTrue(channel.isGooglePlay() && channel.isOverseas() && channel.isFree());
    }

    @Test
    public void picturesRoundTripNewestFirst() {
        PictureInfoDao dao = MyApp.getDaoSession().getPictureInfoDao();
        PictureInfo older = new PictureInfo(null, "/a.jpg", "1.50", "2026-01-01 09:00:00", null);
        dao.insert(older);
        dao.insert(new PictureInfo(null, "/b.jpg", "3.25", "2026-01-02 09:00:00", "tip"));

        // The time values are fixed-width, year-first text, so ordering them descending puts
        // /b.jpg, a day later, first.
        List<PictureInfo> list = dao.queryBuilder().orderDesc(PictureInfoDao.Properties.time).build().list();
        assertEquals("/b.jpg", list.get(0).getPath());
        assertEquals("tip", list.get(0).getTips());
        assertEquals("1.50", list.get(1).getDistance());

        // older was built with a null id, so this delete relies on insert having given it its key.
        dao.delete(older);
        list = dao.loadAll();
        assertEquals(1, list.size());
        assertEquals("/b.jpg", list.get(0).getPath());
    }

    @Test
    public void cameraInfosComeFromTheAsset() {
        // The asset holds five cameras. Index 1 is checked field by field, with height and focal
        // parameter read back as strings.
        List<CameraInfo> infos = CameraDbManager.getInstance(RuntimeEnvironment.getApplication()).loadCameraInfos();
        assertEquals(5, infos.size());
        assertEquals("Google Pixel 3", infos.get(1).getType());
        assertEquals("4.23", infos.get(1).getHeight());
        assertEquals("4.44", infos.get(1).getFocalParameter());
    }
}
