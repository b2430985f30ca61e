/*
 * Base for banner views held in a FrameLayout: loadAd fills it for a placement, resume and stop
 * follow the hosting activity and by default do nothing, and destroy releases the banner.
 */
package com.lordavia.ads.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告控件，跟随所在Activity的生命周期。
 */
public abstract class BannerAd extends FrameLayout {
    public BannerAd(Context context) {
        super(context);
    }

    public abstract void loadAd(String placementId);

    /** Platforms whose banner pauses with the activity override this and stop(). */
    public void resume() {
    }

    public void stop() {
    }

    public abstract void destroy();
}
