/*
 * Shows one saved photo received in the "photoBean" extra, with its distance and time, and offers
 * back, delete and share. Deleting removes the record from the database and finishes, and the list
 * screen drops the photo when it reloads on resume. Sharing sends the image file as a FileProvider
 * content URI with read permission granted.
 */
package com.lordavia.camerarange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.camerarange.db.xddistance.PictureInfoDao;
import com.lordavia.camerarange.util.ScreenUtil;
import com.lordavia.camerarange.util.ToastUtil;
import com.lordavia.camerarange.view.Myimageview;
import com.lordavia.common.MyApp;
import com.lordavia.xg.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PhotoDetailActivity extends Activity implements View.OnClickListener {
    private Myimageview photoView;
    private ImageButton deleteButton;
    private ImageButton backButton;
    private TextView distanceDetailText;
    private PictureInfo photoBean;
    private ImageButton shareButton;
    private TextView timeText;

    private void initViews() {
        timeText = (TextView) findViewById(R.id.tv_distance_time);
        distanceDetailText = (TextView) findViewById(R.id.tv_distance_detail);
        photoView = (Myimageview) findViewById(R.id.iv_photo);
        shareButton = (ImageButton) findViewById(R.id.detail_share);
        backButton = (ImageButton) findViewById(R.id.detail_back);
        deleteButton = (ImageButton) findViewById(R.id.detail_delect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initViews();
        loadPhoto();
        setClickListeners();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void loadPhoto() {
        // The extra must be present; the list screen's item click puts the PictureInfo under this
        // key.
        photoBean = (PictureInfo) getIntent().getSerializableExtra("photoBean");
        String photoPath = photoBean.getPath();
        String distanceText = photoBean.getDistance();
        String time = photoBean.getTime();
        // Distance and time are both shown only when the distance text is non-empty; otherwise the
        // layout's defaults remain.
        if (!TextUtils.isEmpty(distanceText)) {
            distanceDetailText.setText(distanceText + "  " + getString(R.string.meter));
            timeText.setText(time);
        }
        // The same drawable serves as placeholder and error image, and NO_CACHE with NO_STORE
        // skips Picasso's memory cache, so the file is decoded fresh on each open.
        Picasso.with(this)
                .load(new File(photoPath))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .resize(ScreenUtil.getDisplay(this).getHeight(), ScreenUtil.getDisplay(this).getWidth())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(photoView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (photoView != null) {
            photoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_back: {
                this.finish();
            }
            break;
            case R.id.detail_delect: {
                PictureInfoDao pictureInfoDao = MyApp.getDaoSession().getPictureInfoDao();
                // Removes the database record for this entity, then closes the screen.
                pictureInfoDao.delete(photoBean);
                finish();
            }
            break;
            case R.id.detail_share: {
                sharePhoto(photoBean.getPath());
            }
            break;
        }
    }

    /**
     * 分享图片
     */
    private void sharePhoto(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null or empty path shows a failure toast, while a path with no regular file behind it
        // returns silently.
        if (filePath == null || filePath.equals("")) {
            ToastUtil.showToast(this, R.string.share_failed, Toast.LENGTH_SHORT);
            return;
        } else {
            File file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                return;
            }
            intent.setType("image/jpeg");
            // The authority string must match a FileProvider declared by the app, or getUriForFile
            // throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.lordavia.distancemeter.provider", file));
            // Without this grant the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        }

    }
}
