/*
 * Starts MainActivity under Robolectric with or without the camera feature. It checks the list of
 * saved measurements, the no-camera dialog, selection and deletion, the channel-dependent toolbar
 * menu and the tutorial link. Rows are written straight through MyApp's DAO session before the
 * activity starts, so the list reads them at creation. After each interaction the main looper is
 * idled so posted UI work finishes before the asserts.
 */
package com.lordavia.camerarange;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lordavia.camerarange.adapter.PictureAdapter;
import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.common.MyApp;
import com.lordavia.core.channel.ChannelManager;
import com.lordavia.xg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The feature must be set before building: the activity checks it at creation and shows the
     * no-camera dialog without it.
     */
    private MainActivity start(boolean camera) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void insert(String path, String distance, String time) {
        // Distance and time go in as strings; the list's order comes from the time string.
        MyApp.getDaoSession().getPictureInfoDao().insert(new PictureInfo(null, path, distance, time, null));
    }

    private View item(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsNewestFirstElseEmptyImage() {
        MainActivity empty = start(true);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.img_nopicture).getVisibility());
        // With no rows, the placeholder image shows and the list is gone.
        assertEquals(View.GONE, empty.findViewById(R.id.recycler).getVisibility());

        // The rows are inserted out of time order (a, c, b), so the expected c, b, a order can
        // only come from the time column, newest first.
        insert("/a.jpg", "1.5", "2026-01-01 10:00:00");
        insert("/c.jpg", "3.5", "2026-03-01 10:00:00");
        insert("/b.jpg", "2.5", "2026-02-01 10:00:00");
        MainActivity activity = start(true);
        assertEquals(View.GONE, activity.findViewById(R.id.img_nopicture).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        PictureAdapter adapter = (PictureAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("/c.jpg", adapter.getData().get(0).getPath());
        assertEquals("/b.jpg", adapter.getData().get(1).getPath());
        assertEquals("/a.jpg", adapter.getData().get(2).getPath());
        TextView distance = (TextView) item(activity, 0).findViewById(R.id.tv_picture_distance);
        // The item shows the distance, one space and the localized meter string.
        assertEquals("3.5 " + app.getString(R.string.meter), distance.getText().toString());
    }

    @Test
    public void noCameraDialogOkFinishes() {
        MainActivity activity = start(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without a camera, the dialog is already up after start, titled with the nocamera string.
        assertEquals(app.getString(R.string.nocamera), shadowOf(dialog).getTitle().toString());
        assertTrue(!activity.isFinishing());
        // The positive button must finish the activity and dismiss the dialog; the idle runs any
        // posted work first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void longPressSelectsAndDeleteEndsModeOnLast() {
        insert("/a.jpg", "1.5", "2026-01-01 10:00:00");
        insert("/b.jpg", "2.5", "2026-02-01 10:00:00");
        MainActivity activity = start(true);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        PictureAdapter adapter = (PictureAdapter) list.getAdapter();
        // Position 0 is /b.jpg, the newer row. A long press leaves normal mode and shows the
        // delete control.
        item(activity, 0).performLongClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!adapter.normalMode);
        View delete = item(activity, 0).findViewById(R.id.tv_picture_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        // In selection mode, a plain click on a row must not open anything.
        item(activity, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // delete is the control captured for /b.jpg. Removing it leaves one row, /a.jpg, and
        // selection mode stays on.
        delete.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MyApp.getDaoSession().getPictureInfoDao().loadAll().size());
        assertEquals("/a.jpg", adapter.getData().get(0).getPath());
        assertTrue(!adapter.normalMode);

        // Deleting the last row returns the adapter to normal mode and brings back the
        // placeholder.
        item(activity, 0).findViewById(R.id.tv_picture_delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
        assertTrue(adapter.normalMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_nopicture).getVisibility());
    }

    /** Which of action_setting, action_ad, action_movie the toolbar menu holds. */
    private String menuFor(String channel) {
        ChannelManager.getInstance().parseChannel(channel);
        Menu menu = ((Toolbar) start(true).findViewById(R.id.toolbar_main)).getMenu();
        // The letters are in fixed order, so settings plus ad without movie gives "sa".
        return (menu.findItem(R.id.action_setting) != null ? "s" : "")
                + (menu.findItem(R.id.action_ad) != null ? "a" : "")
                + (menu.findItem(R.id.action_movie) != null ? "m" : "");
    }

    @Test
    public void menuFollowsChannel() {
        // Only google_free has the tutorial item; qq has settings alone.
        assertEquals("sam", menuFor("google_free"));
        assertEquals("sa", menuFor("xiao_mi"));
        assertEquals("sa", menuFor("qq_free"));
        assertEquals("s", menuFor("qq"));
    }

    private Intent tutorial() {
        // google_free is the channel whose menu holds action_movie.
        ChannelManager.getInstance().parseChannel("google_free");
        MainActivity activity = start(true);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu();
        menu.performIdentifierAction(R.id.action_movie, 0);
        // This is null if the action started nothing; the callers then dereference it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void addHandler(String uri, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // Registers a handler for ACTION_VIEW on exactly this uri, so with checkActivities on,
        // that intent can start.
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void tutorialOpensYoutubeAppElseWebPage() {
        // Unresolvable intents throw ActivityNotFoundException, as on a device.
        shadowOf(app).checkActivities(true);
        // With only a web handler registered, the tutorial is expected to open the web address.
        addHandler("http://www.youtube.com/watch?v=4ATZGiGj4zY", "com.android.browser");
        assertEquals("http://www.youtube.com/watch?v=4ATZGiGj4zY", tutorial().getDataString());

        // Once an app handles the app-scheme uri, the tutorial is expected to choose it over the
        // web one.
        addHandler("vnd.youtube:4ATZGiGj4zY", "com.google.android.youtube");
        assertEquals("vnd.youtube:4ATZGiGj4zY", tutorial().getDataString());
    }
}
