/*
 * Opens PhotoDetailActivity the way a user does. It writes a real 64 × 32 JPEG under
 * filesDir/pictures, inserts its row, starts MainActivity and clicks the first list item, then
 * builds the detail activity from the intent that click started. The tests check the shown text,
 * the photo decoded to screen size, deletion reaching the list, and sharing through a content uri.
 * main is a field so a test can pause and resume the list around actions in the detail screen.
 */
package com.lordavia.camerarange;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.common.MyApp;
import com.lordavia.xg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    private PhotoDetailActivity openFromList() throws Exception {
        File jpeg = new File(app.getFilesDir(), "pictures/p.jpg");
        // The pictures directory has to exist, or ImageIO.write fails.
        jpeg.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        MyApp.getDaoSession().getPictureInfoDao()
                .insert(new PictureInfo(null, jpeg.getPath(), "2.50", "2026-01-01 10:00:00", null));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.recycler);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent started by the click carries the row, so the detail screen reads exactly the
        // extras the list passes.
        return detail(shadowOf(main.get()).getNextStartedActivity());
    }

    private static PhotoDetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
    }

    private static String text(PhotoDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openedItemShowsPhotoAndDeleteRemovesIt() throws Exception {
        PhotoDetailActivity detail = openFromList();
        // Two spaces here, unlike the single space in the list item.
        assertEquals("2.50  " + app.getString(R.string.meter), text(detail, R.id.tv_distance_detail));
        assertEquals("2026-01-01 10:00:00", text(detail, R.id.tv_distance_time));
        // The JPEG resized, not the placeholder.
        ImageView photo = (ImageView) detail.findViewById(R.id.iv_photo);
        int height = detail.getWindowManager().getDefaultDisplay().getHeight();
        int width = 0;
        // The decode completes on its own time, so this polls: sleep 20 ms, advance the looper 250
        // ms, read the width. It stops after at most 250 rounds or once the width equals the
        // display height.
        for (int i = 0; i < 250 && width != height; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            width = ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
        }
        assertEquals(height, width);

        // main is paused so that resuming it after the delete puts it through onResume.
        main.pause();
        detail.findViewById(R.id.detail_delect).performClick();
        assertTrue(detail.isFinishing());
        main.resume();
        // The row must be gone and the list's placeholder shown.
        assertTrue(MyApp.getDaoSession().getPictureInfoDao().loadAll().isEmpty());
        assertTrue(main.get().findViewById(R.id.img_nopicture).isShown());
    }

    @Test
    public void shareSendsContentUriAndBackCloses() throws Exception {
        PhotoDetailActivity detail = openFromList();
        detail.findViewById(R.id.detail_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file under filesDir/pictures must map to this content uri under the app's provider
        // authority.
        assertEquals("content://com.lordavia.distancemeter.provider/pictures/p.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        detail.findViewById(R.id.detail_back).performClick();
        assertTrue(detail.isFinishing());

        Intent noFile = new Intent(app, PhotoDetailActivity.class);
        // A row with an empty path makes sharing fail, showing the share_failed toast instead of a
        // chooser.
        detail = detail(noFile.putExtra("photoBean", new PictureInfo(null, "", null, null, null)));
        detail.findViewById(R.id.detail_share).performClick();
        assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }
}
