/*
 * Runs in landscape, opening the camera in onResume and releasing it in onPause, while the
 * SurfaceHolder callbacks track the preview surface. startPreview is called from both sides and
 * only acts once both exist. The launching intent supplies the mode, the reference value, the
 * factor and a row index into camera.db. Touch events move two marker views and recompute result
 * through measure. The shutter takes a picture whose callback writes the JPEG, inserts a
 * PictureInfo row holding result and the time, and finishes.
 */
package com.lordavia.camerarange;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.camerarange.db.xddistance.CameraDbManager;
import com.lordavia.camerarange.db.xddistance.CameraInfo;
import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.camerarange.util.PermissionUtil;
import com.lordavia.camerarange.util.ToastUtil;
import com.lordavia.common.MyApp;
import com.lordavia.xg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Previews the back camera; the user drags from the reference object's top to its bottom, and the
 * distance (or height) is computed from the phone's camera.db row. The shutter saves the photo
 * with its result.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final int REQUEST_CAMERA = 1;

    private boolean isDistance;
    private float reference;//标志物的高度或者距离（米）
    private int factor;//系数（百分比修正）
    /**
     * The row picked by the distance_flag extra. Its focal parameter and sensor height are
     * strings, parsed again on each measure.
     */
    private CameraInfo cameraInfo;

    private Camera camera;
    private SurfaceHolder holder;//surface 存在时才有值
    private TextView resultText;
    private View markTop;
    private View markBottom;
    /**
     * Y of the last ACTION_DOWN in preview pixels; later move events measure from it.
     */
    private float startY;
    private String result;//最近一次的测量结果

    /**
     * The size on the sensor is span / previewHeight x the sensor height (mm); a distance is then
     * focal x realHeight / size, a height distance x size / focal; factor corrects it in percent.
     */
    static float measure(CameraInfo info, boolean isDistance, float reference, float span,
                         float previewHeight, int factor) {
        float focal = Float.parseFloat(info.getFocalParameter());
        float size = span / previewHeight * Float.parseFloat(info.getHeight());
        // For example, focal 4, sensor height 3.6 and a span of 300 in a 1080-pixel preview give
        // size 300 / 1080 x 3.6 = 1.0. A 1.7 m reference in distance mode then gives 4 x 1.7 / 1.0
        // = 6.8.
        float value = isDistance ? focal * reference / size : reference * size / focal;
        // Continuing that example, factor 10 gives 6.8 x 110 / 100 = 7.48, and -20 would scale the
        // value to 80 percent. The arithmetic is float because value is.
        return value * (100 + factor) / 100;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's unrotated picture is landscape: so the preview's height is the sensor's.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);
        Intent intent = getIntent();
        // Defaults apply when an extra is absent: distance mode, reference 0, factor 0 and the
        // first row.
        isDistance = intent.getBooleanExtra("isdistance", true);
        reference = intent.getFloatExtra("float_progress", 0);
        factor = intent.getIntExtra("distancex", 0);
        // The extra is a position in the list that loadCameraInfos returns, the same list
        // SettingActivity shows, so it must lie within that list's range.
        cameraInfo = CameraDbManager.getInstance(this).loadCameraInfos()
                .get(intent.getIntExtra("distance_flag", 0));

        resultText = (TextView) findViewById(R.id.tv_result);
        markTop = findViewById(R.id.mark_top);
        markBottom = findViewById(R.id.mark_bottom);
        SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startY = event.getY();
                }
                // Both markers move on every event, so during a drag the top stays at the press
                // point and the bottom follows the finger.
                markTop.setTranslationY(startY);
                markBottom.setTranslationY(event.getY());
                // The absolute value lets the user drag up as well as down.
                float span = Math.abs(event.getY() - startY);
                // A zero span would make size 0 in measure, so it is skipped and the last result
                // stays.
                if (span > 0) {
                    // Locale.US keeps a dot as the decimal separator whatever the device locale.
                    // This text is what the shutter saves.
                    result = String.format(Locale.US, "%.2f",
                            measure(cameraInfo, isDistance, reference, span, view.getHeight(), factor));
                    resultText.setText(result + " " + getString(R.string.meter));
                }
                return true;
            }
        });
        findViewById(R.id.btn_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No picture is taken until the camera is open and at least one drag has produced
                // a result.
                if (camera == null || result == null) {
                    ToastUtil.showToast(CameraActivity.this, R.string.measure_mark_first, Toast.LENGTH_SHORT);
                    return;
                }
                camera.takePicture(null, null, pictureCallback);
            }
        });

        if (!PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            // Without the permission, onResume skips opening the camera, so no preview shows until
            // the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null && PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            // Camera.open with no argument opens the first back-facing camera.
            camera = Camera.open();
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // Released here so other apps can use the camera while this one is paused. onResume
            // opens it again because camera is then null.
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When granted, onResume opens the camera.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, R.string.measure_no_permission, Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Starts the preview once both the camera and the surface are there.
     */
    private void startPreview() {
        // Either callback order works: whichever of onResume and surfaceCreated comes second finds
        // both present.
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a later onResume does not bind the camera to a surface that no longer exists;
        // surfaceCreated sets it again.
        holder = null;
    }

    /**
     * Writes the JPEG under the FileProvider's pictures folder, stores it with the result and goes
     * back to the list.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            File dir = new File(getFilesDir(), "pictures");
            dir.mkdirs();
            // The millisecond timestamp gives each shot its own file name.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
            } catch (IOException e) {
                // On a write failure the toast shows and the activity stays open, with no database
                // row.
                e.printStackTrace();
                ToastUtil.showToast(CameraActivity.this, R.string.measure_save_failed, Toast.LENGTH_SHORT);
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            // The row keeps the file path, the result text as shown on screen and the formatted
            // time, with null passed for the first and last fields.
            MyApp.getDaoSession().getPictureInfoDao()
                    .insert(new PictureInfo(null, file.getAbsolutePath(), result, time, null));
            finish();
        }
    };
}
