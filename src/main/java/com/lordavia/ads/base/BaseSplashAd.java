/*
 * Base for splash ads shown into a container. Subclasses implement show, mark isShown once the ad
 * is in place, and report through the SplashAdListener. The listener is held until destroy, after
 * which getSplashAdListener returns null, so reporting code has to check it first.
 */
package com.lordavia.ads.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 闪屏广告的基类
 */
public abstract class BaseSplashAd {
    /** 闪屏广告回调 */
    public interface SplashAdListener {
        void onAdPresented();

        void onAdFailed(String errText);

        void onAdDismissed();

        void onMediaPlay();
    }

    protected String placementId;
    /** Set once the ad is in the container. */
    protected boolean isShown;
    /** How long the splash stays before it is dismissed. */
    protected long countdownMillis = 5000;
    private SplashAdListener splashAdListener;

    public BaseSplashAd(String placementId) {
        this.placementId = placementId;
    }

    /** The splash layout is dark, so its texts are white (1). */
    public int getThemeCode() {
        return 1;
    }

    public SplashAdListener getSplashAdListener() {
        return splashAdListener;
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public abstract void show(Activity activity, ViewGroup adContainer);

    /** After this the listener hears nothing more. */
    public void destroy() {
        splashAdListener = null;
    }
}
