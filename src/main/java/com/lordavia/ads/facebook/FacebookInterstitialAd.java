/*
 * Adapts the Facebook ads interstitial to InterstitialAd, creating one per instance for the given
 * activity and placement.
 */
package com.lordavia.ads.facebook;

import android.app.Activity;

import com.lordavia.ads.base.InterstitialAd;

/**
 * Facebook 插屏广告
 */
public class FacebookInterstitialAd implements InterstitialAd {
    private final com.facebook.ads.InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        // isAdLoaded stays false until loading completes, so calling show too early does nothing.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
