/*
 * Base for native ad views that load into a container and reload themselves on a one-minute timer
 * posted to the main thread. loadInto records the container and, on the first load outside splash
 * mode, schedules refreshTask. When the task fires, it sets refreshing and calls loadInto again,
 * so canLoad turns true for that pass until finishRefresh clears the flag. destroy cancels the
 * pending task and drops the container, which also makes any later run of refreshTask skip the
 * load.
 */
package com.lordavia.ads.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

/**
 * 原生广告控件：loadInto把广告加载进一个容器，之后定时刷新。
 */
public abstract class AdBanner extends BaseAdView {
    /** How long a shown ad stays before a refresh replaces it. */
    private static final long REFRESH_MILLIS = 60 * 1000;

    /** 原生广告媒体回调 */
    public interface NativeAdCallback {
        void onMediaPlay();
    }

    protected Context context;
    protected String placementId;
    /** 广告尺寸：1 large, 2 small template, 4 middle-expand, 6 full, others middle. */
    protected int adSize;
    /** 0 means the platform's own layout for adSize. */
    protected int customLayoutId;
    /** Set once a load is requested; only a refresh loads again. */
    protected boolean loadStarted;
    protected NativeAdCallback nativeAdCallback;
    private ViewGroup container;
    private int themeCode;
    private boolean splashMode;
    private boolean refreshing;
    private String scene;
    /**
     * Bound to the main looper so refreshTask runs on the UI thread, where views in the container
     * may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Null after destroy, so a task that still runs afterwards loads nothing.
            if (container != null) {
                refreshing = true;
                try {
                    loadInto(container);
                } catch (Exception e) {
                    Log.e("AdBanner", "refresh failed", e);
                }
            }
        }
    };

    public AdBanner(Activity context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Keeps the container for getContainer(). The first load of a banner outside splash mode
     * starts the refresh cycle, which each refreshed ad continues.
     */
    public void loadInto(ViewGroup container) throws Exception {
        this.container = container;
        Log.d("AdBanner", "load " + placementId + " for scene " + scene);
        // A refresh pass has refreshing set, so it posts no second timer here; only the first load
        // outside splash mode does.
        if (!loadStarted && !refreshing && !splashMode) {
            scheduleRefresh();
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean canLoad() {
        // True before any load is requested, or during a refresh pass. False once a load has
        // started and no refresh is under way.
        return !loadStarted || refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void scheduleRefresh() {
        // Removing first keeps at most one refresh pending, so repeated calls restart the
        // 60-second wait rather than stacking loads.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_MILLIS);
    }

    /** Outside splash mode an ad does not push out what its container already shows. */
    public boolean keepCurrentAd() {
        return !splashMode;
    }

    public int getLayoutId() {
        return customLayoutId;
    }

    public void setLayoutId(int layoutId) {
        this.customLayoutId = layoutId;
    }

    /** 0 keeps the layout's colours, 1 is white text, 2 is dark text. */
    public int getThemeCode() {
        return themeCode;
    }

    public void setThemeCode(int themeCode) {
        this.themeCode = themeCode;
    }

    /** In splash mode only the button, icon and title take clicks, which end the splash. */
    public boolean isSimpleStyle() {
        return splashMode;
    }

    public void setSplashMode(boolean splashMode) {
        this.splashMode = splashMode;
    }

    public void setNativeAdCallback(NativeAdCallback nativeAdCallback) {
        this.nativeAdCallback = nativeAdCallback;
    }

    /** 广告场景，如"exit_menu" */
    public void setScene(String scene) {
        this.scene = scene;
    }

    /** Stops refreshing; a load still under way no longer shows. */
    public void destroy() {
        handler.removeCallbacks(refreshTask);
        container = null;
    }
}
