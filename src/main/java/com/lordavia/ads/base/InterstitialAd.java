/*
 * A full-screen ad with a separate load step: call loadAd first and show later.
 */
package com.lordavia.ads.base;

/**
 * 插屏广告
 */
public interface InterstitialAd {
    void loadAd();

    /** Shows the ad if it has loaded; otherwise does nothing. */
    void show();
}
