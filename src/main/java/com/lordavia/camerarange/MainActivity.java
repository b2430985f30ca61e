/*
 * Lists the saved measurement photos in a two-column staggered grid, newest first, reloading them
 * from the database on create and on every resume. The floating button opens a mode dialog whose
 * result comes back through onResult, which starts the camera screen with the chosen mode and
 * value plus the position flag and factor last read from preferences. Tapping a photo opens its
 * detail screen; a long press starts an action mode in which the adapter leaves normal mode and
 * items can be deleted, and ending that mode restores it. A banner ad is attached on create and
 * follows the activity's resume, stop and destroy.
 */
package com.lordavia.camerarange;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.lordavia.ad.AdManager;
import com.lordavia.ads.base.BannerAd;
import com.lordavia.camerarange.adapter.PictureAdapter;
import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.camerarange.db.xddistance.PictureInfoDao;
import com.lordavia.camerarange.util.PrefsHelper;
import com.lordavia.camerarange.view.DistanceInputDialog;
import com.lordavia.camerarange.view.MeasureModeDialog;
import com.lordavia.common.MyApp;
import com.lordavia.common.act.SettingActivity;
import com.lordavia.common.dialog.DefaultDialog;
import com.lordavia.core.base.BaseActivity;
import com.lordavia.core.channel.ChannelManager;
import com.lordavia.core.rate.RateManager;
import com.lordavia.xg.R;

import java.util.ArrayList;

/**
 * Implementing DistanceResultListener is how onResult receives the measurement mode and marker
 * value picked in the dialog.
 */
public class MainActivity extends BaseActivity implements DistanceInputDialog.DistanceResultListener {

    private RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;

    private Toolbar toolbar;//标题栏
    private StaggeredGridLayoutManager gridLayoutManager;

    private ImageView noPictureImage;
    private ButtonFloat fabCamera;//fab按钮
    private MeasureModeDialog distanceDialog;
    private ActionMode actionMode;
    /**
     * Re-read from preferences in every onResume and forwarded unchanged to the camera screen as
     * the "distance_flag" extra.
     */
    private int positionFlag;//SharedPreferences里的位置标志
    /**
     * Also re-read in onResume and forwarded as the "distancex" extra.
     */
    private int factor;//系数
    private SwipeRefreshLayout swipeRefresh;

    private BannerAd adView;
    private LinearLayout adContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The order matters: initViews must find adContainer before initAd adds the banner to it,
        // and initListeners needs fabCamera and toolbar to be set.
        setContentView(R.layout.activity_main);
        initViews();
        initAd();
        initListeners();
        // With no camera feature the dialog's only button finishes the activity, but the rest of
        // setup below still runs until then.
        if (!isCameraAvailable(this)) {
            DefaultDialog dialog = new DefaultDialog(this);
            dialog.setTitle(R.string.nocamera);
            dialog.setRightButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.show();
        }
        refreshPictures();
        AdManager.getInstance().prepare(this);
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        adView = AdManager.getInstance().createBannerAd(this);
        adView.loadAd(AdManager.getInstance().getDefaultPlatform().getBannerAd());
        adContainer.addView(adView);
    }

    private boolean isCameraAvailable(Context context) {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        // Read on each resume rather than once, so onResult always sends the values currently
        // stored.
        positionFlag = PrefsHelper.getInt("position_flag");
        factor = PrefsHelper.getInt("factor");

        if (adView != null) {
            adView.resume();
        }
        // Reloading here is what makes a photo deleted on the detail screen vanish from the grid
        // when the user comes back.
        refreshPictures();
        super.onResume();
    }

    /**
     * 每次重新读取数据库里的图片
     */
    private void refreshPictures() {
        ArrayList<PictureInfo> list = queryPictures();
        boolean hasPictures = (list != null && !list.isEmpty());
        // The pull-to-refresh gesture is switched off on every refresh, so the list only reloads
        // through this method.
        swipeRefresh.setEnabled(false);
        if (hasPictures) {
            // showPictures builds a fresh adapter and layout manager each time rather than
            // updating the existing ones.
            showPictures(list);
            recyclerView.setVisibility(View.VISIBLE);
            noPictureImage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noPictureImage.setVisibility(View.VISIBLE);
        }
    }

    private void createDialog() {
        distanceDialog = new MeasureModeDialog();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        adContainer = (LinearLayout) findViewById(R.id.lv_ad);
        fabCamera = (ButtonFloat) findViewById(R.id.fab_camera);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.app_name)); //标题名称
        toolbar.setTitleTextColor(Color.WHITE);//设置toolbar标题颜色
        noPictureImage = (ImageView) findViewById(R.id.img_nopicture);
        setSupportActionBar(toolbar);
        // Configure the refreshing colors
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // Start in the empty state; refreshPictures then swaps in the grid if the query returns
        // any rows.
        recyclerView.setVisibility(View.GONE);
        noPictureImage.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化监听函数
     */
    private void initListeners() {
        //fab按钮点击事件监听
        fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDialog();
                // A new dialog is created on every click, so no state carries over from a previous
                // show.
                distanceDialog.show(getFragmentManager(), "dialog_main");
            }
        });
        //菜单点击事件监听
        toolbar.setOnMenuItemClickListener(menuItemListener);
    }

    /**
     * 获取测距模式监听
     *
     * @param isDistance true表示距离监测，false表示高度测量
     * @param progress   标志物的距离或者高度
     */
    @Override
    public void onResult(boolean isDistance, float progress) {
        // CameraActivity must read these same four keys: "isdistance", "float_progress",
        // "distance_flag" and "distancex".
        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
        intent.putExtra("isdistance", isDistance);
        intent.putExtra("float_progress", progress);
        intent.putExtra("distance_flag", positionFlag);
        intent.putExtra("distancex", factor);
        startActivity(intent);
    }

    /**
     * 菜单点击事件监听
     */
    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_setting:
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_ad:
                    AdManager.getInstance().showAdPage(MainActivity.this);
                    break;
                case R.id.action_movie:
                    openMovie();
                    break;
                default:
                    break;
            }
            // Unknown item ids fall to default and are consumed too.
            return true; //返回为true才消费点击事件
        }
    };

    /**
     * 查询数据库中所有保存过的照片
     */
    private ArrayList<PictureInfo> queryPictures() {
        PictureInfoDao pictureInfoDao = MyApp.getDaoSession().getPictureInfoDao();
        // Copies the query result into a new ArrayList, ordered by the time property descending,
        // so the newest photo comes first.
        return new ArrayList<>(pictureInfoDao.queryBuilder().orderDesc(PictureInfoDao.Properties.time)
                .build().list());
    }

    /**
     * 把照片交给适配器显示
     */
    private void showPictures(ArrayList<PictureInfo> arrayList) {
        pictureAdapter = new PictureAdapter(this);
        recyclerView.setVisibility(View.VISIBLE);
        // Two columns, scrolling vertically.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        pictureAdapter.setOnItemActionListener(new PictureAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, PictureInfo data) {
                // Taps are ignored while the action mode is active, so selecting items never opens
                // the detail screen.
                if (actionMode == null) {
                    Bundle bundle;
                    Intent intent = new Intent(MainActivity.this, PhotoDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("photoBean", data);
                    bundle.putInt("position_detail", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if (actionMode == null) {
                    // normalMode is set false before notifyDataSetChanged so every item rebinds in
                    // its selection look; startSupportActionMode also calls onCreateActionMode,
                    // which assigns actionMode.
                    pictureAdapter.normalMode = false;
                    actionMode = startSupportActionMode(actionModeCallback);
                    pictureAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemDelete(int position) {
                PictureInfoDao pictureInfoDao = MyApp.getDaoSession().getPictureInfoDao();
                // Deletes the entity at the tapped position, then re-queries the whole table
                // instead of removing one item, so the adapter matches the database order again.
                pictureInfoDao.delete(pictureAdapter.getData().get(position));
                ArrayList<PictureInfo> list = queryPictures();
                //清除所有对当前数据的记录
                pictureAdapter.clearData();
                pictureAdapter.setData(list);
                pictureAdapter.notifyDataSetChanged();
                // When the last photo is gone the mode ends, and onDestroyActionMode then shows
                // the empty placeholder.
                if (list.size() == 0) {
                    actionMode.finish();
                }
            }
        });
        pictureAdapter.setData(arrayList);
        recyclerView.setAdapter(pictureAdapter);
    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Allows one action mode at a time; returning false cancels a second start.
            if (actionMode == null) {
                actionMode = mode;
                return true;
            }
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any action item simply ends the mode; deletion itself goes through onItemDelete.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            // Back in normal mode, every item rebinds to its plain look.
            pictureAdapter.normalMode = true;
            pictureAdapter.notifyDataSetChanged();
            if (pictureAdapter.getData().size() == 0) {
                noPictureImage.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu resource depends on the channel, checked in this order: isXiaomiType, then
        // isOverseas, then isFree. For example, a channel that is not Xiaomi type, not overseas
        // and not free gets menu_main_pro.
        if (!ChannelManager.getInstance().isXiaomiType()) {
            if (!ChannelManager.getInstance().isOverseas()) {
                if (ChannelManager.getInstance().isFree()) {
                    getMenuInflater().inflate(R.menu.menu_main, menu);
                } else {
                    getMenuInflater().inflate(R.menu.menu_main_pro, menu);
                }
            } else {
                getMenuInflater().inflate(R.menu.menu_main_intl, menu);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_main_mi, menu);
        }

        return true;
    }

    private void openMovie() {
        // The app-specific URI scheme is tried first; if no activity handles it,
        // ActivityNotFoundException triggers the web URL fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "4ATZGiGj4zY"));
        Intent intentNew = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=4ATZGiGj4zY"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(intentNew);
        }
    }

    @Override
    protected void onStop() {
        // The banner is stopped before super.onStop and destroyed before super.onDestroy, matching
        // the resume call in onResume.
        if (adView != null) {
            adView.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back shows an exit dialog instead of closing; its ad is picked in priority
                // order: facebook if that channel is free, else gdt, else xiaomi type, else the
                // default platform's exit ad.
                RateManager.showExitDialog(this,
                        ChannelManager.getInstance().isFacebook() && ChannelManager.getInstance().isFree() ?
                                AdManager.getInstance().getPlatform("facebook").getAd("exit_menu") :
                                ChannelManager.getInstance().isGdt() ? AdManager.getInstance().getPlatform("gdt").getAd("exit_menu") :
                                        ChannelManager.getInstance().isXiaomiType() ? AdManager.getInstance().getPlatform("xiaomi").getAd("exit_menu") :
                                                AdManager.getInstance().getDefaultPlatform().getExitAd());
                // Returning true consumes the back key, so the default handling never finishes the
                // activity here.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
