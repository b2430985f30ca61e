/*
 * Factory for one ad platform. AdManager registers an instance under a platform name and calls
 * init once with that platform's app key. It then asks the instance for banner, interstitial,
 * native, native-list and splash ads by placement id.
 */
package com.lordavia.ads.base;

import android.app.Activity;
import android.content.Context;

import com.lordavia.ads.spi.AdSdk;

/**
 * 一个广告平台的sdk：创建各种广告。
 */
public abstract class BaseAdProvider implements AdSdk {
    /**
     * Called once when the provider is added, with the platform's app key from the settings file.
     */
    public abstract void init(Context context, String appKey);

    public abstract BannerAd createBannerAd(Context context);

    public abstract InterstitialAd createInterstitialAd(Activity context, String placementId);

    public abstract AdBanner createNativeAd(Activity activity, String placementId);

    public abstract BaseSplashAd createSplashAd(String placementId);

    public abstract AdBanner createNativeAdList(Activity activity, String placementId);
}
