/*
 * Exercises the measuring flow end to end: the static distance formula, the input dialog on
 * MainActivity and the extras it puts on the CameraActivity intent, a drag on the preview that
 * yields a result and a saved photo row, and SettingActivity choices carried into the next
 * measurement. setUp picks a channel and the camera feature for every test and zeroes the two
 * preferences the extras are built from. The dialog is found through the fragment manager by its
 * tag, and the started intent is read back from the shadow activity.
 */
package com.lordavia.camerarange;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordavia.camerarange.adapter.PictureAdapter;
import com.lordavia.camerarange.db.xddistance.CameraDbManager;
import com.lordavia.camerarange.db.xddistance.CameraInfo;
import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.camerarange.util.PrefsHelper;
import com.lordavia.common.MyApp;
import com.lordavia.common.act.SettingActivity;
import com.lordavia.core.channel.ChannelManager;
import com.lordavia.xg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The measuring dialog, the formula, the shot and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ChannelManager.getInstance().parseChannel("google_free");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // PrefsHelper keeps the first test's preferences.
        PrefsHelper.putInt("position_flag", 0);
        // With both at 0, the dialog test expects distance_flag 0 and distancex 0.
        PrefsHelper.putInt("factor", 0);
    }

    /** Taps the camera button, fills the dialog and presses OK; returns what was started. */
    private Intent measure(MainActivity main, String value, boolean height) {
        main.findViewById(R.id.fab_camera).performClick();
        // Lets the dialog fragment commit so findFragmentByTag can find it.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getFragmentManager()
                .findFragmentByTag("dialog_main")).getDialog();
        ((RadioButton) dialog.findViewById(height ? R.id.rb_height : R.id.rb_distance)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_reference)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Takes Robolectric's next started intent off its queue; this is null when OK started
        // nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void formulaInBothModesWithAndWithoutFactor() {
        CameraInfo info = new CameraInfo();
        info.setHeight("3.6");
        info.setFocalParameter("4");
        // 100 of 1000 px is 0.36 mm on the sensor.
        assertEquals(20f, CameraActivity.measure(info, true, 1.8f, 100, 1000, 0), 1e-3);
        // Height mode inverts distance mode: 10 × 0.36 / 4 = 0.9, against 1.8 × 4 / 0.36 = 20.
        assertEquals(0.9f, CameraActivity.measure(info, false, 10f, 100, 1000, 0), 1e-4);
        // A factor of 10 scales the result by 1.1 (20 → 22), and a factor of -10 scales it by 0.9
        // (0.9 → 0.81).
        assertEquals(22f, CameraActivity.measure(info, true, 1.8f, 100, 1000, 10), 1e-3);
        assertEquals(0.81f, CameraActivity.measure(info, false, 10f, 100, 1000, -10), 1e-4);
    }

    @Test
    public void dialogResultReachesCameraExtras() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty reference value starts nothing.
        assertNull(measure(main, "", false));
        Intent intent = measure(main, "1.5", true);
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // Choosing height sends isdistance false, and the typed 1.5 arrives as float_progress.
        assertFalse(intent.getBooleanExtra("isdistance", true));
        assertEquals(1.5f, intent.getFloatExtra("float_progress", 0), 0);
        assertEquals(0, intent.getIntExtra("distance_flag", -1));
        assertEquals(0, intent.getIntExtra("distancex", -1));
    }

    @Test
    public void shotAddsRowShownFirst() {
        // An old row, so the new shot must sort ahead of it.
        MyApp.getDaoSession().getPictureInfoDao()
                .insert(new PictureInfo(null, "old.jpg", "1.00", "2000-01-01 00:00:00", null));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera at index 0 plus the granted camera permission let CameraActivity open a
        // camera.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // distance_flag 1 pairs with loadCameraInfos().get(1) in the expected value below.
        Intent intent = new Intent(app, CameraActivity.class)
                .putExtra("isdistance", true).putExtra("float_progress", 1.8f).putExtra("distance_flag", 1);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        View preview = camera.findViewById(R.id.camera_preview);
        float h = preview.getHeight();
        // The drag from y 10 to 10 + h/4 spans a quarter of the preview. The expected result is
        // therefore measure with a span of h/4 out of h, formatted to two decimals in Locale.US.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10 + h / 4, 0));
        String result = String.format(Locale.US, "%.2f", CameraActivity.measure(
                CameraDbManager.getInstance(app).loadCameraInfos().get(1), true, 1.8f, h / 4, h, 0));
        assertEquals(result + " " + camera.getString(R.string.meter),
                ((TextView) camera.findViewById(R.id.tv_result)).getText().toString());

        // The shutter must save the photo and finish. A fresh MainActivity then lists the new row
        // first, with the same two-decimal distance text and its file under filesDir/pictures.
        camera.findViewById(R.id.btn_shutter).performClick();
        assertTrue(camera.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) main.findViewById(R.id.recycler);
        PictureInfo first = ((PictureAdapter) recycler.getAdapter()).getData().get(0);
        assertEquals(result, first.getDistance());
        assertEquals(new File(app.getFilesDir(), "pictures"), new File(first.getPath()).getParentFile());
        assertTrue(new File(first.getPath()).exists());
    }

    @Test
    public void settingReachesNextExtras() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView models = (ListView) setting.findViewById(R.id.lv_models);
        // Item 2 is expected as distance_flag 2. It is also remembered: a new SettingActivity at
        // the end shows it checked.
        shadowOf(models).performItemClick(2);
        ((SeekBar) setting.findViewById(R.id.sb_factor)).setProgress(60);
        // Seek bar progress 60 is expected to reach the intent as distancex 10. Pausing and
        // resuming puts main through onResume after the settings change, before the dialog is
        // used.
        main.pause().resume();
        Intent intent = measure(main.get(), "2", false);
        assertEquals(2, intent.getIntExtra("distance_flag", -1));
        assertEquals(10, intent.getIntExtra("distancex", 0));
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(2, ((ListView) setting.findViewById(R.id.lv_models)).getCheckedItemPosition());
    }
}
