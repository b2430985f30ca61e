/*
 * Banner backed by a Facebook ads AdView, held as this frame's only child.
 */
package com.lordavia.ads.facebook;

import android.content.Context;

import com.facebook.ads.AdView;
import com.lordavia.ads.base.BannerAd;

/**
 * Facebook 横幅广告
 */
public class FacebookBannerAd extends BannerAd {
    private AdView adView;

    public FacebookBannerAd(Context context) {
        super(context);
    }

    /** Replaces any banner loaded before. */
    @Override
    public void loadAd(String placementId) {
        // Destroying first releases and removes the old view on each load, so the frame never
        // holds two banners.
        destroy();
        adView = new AdView(getContext(), placementId);
        addView(adView);
        adView.loadAd();
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }
}
