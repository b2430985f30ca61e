/*
 * Acts as the Facebook factory behind BaseAdProvider. Each create method builds a fresh wrapper
 * object from the given context or placement ID and returns it, so calls share no state and can
 * come in any order.
 */
package com.lordavia.ads.facebook;

import android.app.Activity;
import android.content.Context;

import com.lordavia.ads.base.AdBanner;
import com.lordavia.ads.base.BaseAdProvider;
import com.lordavia.ads.base.BaseSplashAd;
import com.lordavia.ads.base.BannerAd;
import com.lordavia.ads.base.InterstitialAd;

/**
 * facebook广告支持类。
 */

public class FacebookAdProvider extends BaseAdProvider {
    /**
     * Leaves both arguments unused, so none of the create methods depends on init having been
     * called.
     */
    @Override
    public void init(Context context, String appKey) {

    }

    @Override
    public BannerAd createBannerAd(Context context) {
        return new FacebookBannerAd(context);
    }

    /**
     * @param placementId 广告位ID
     */
    @Override
    public InterstitialAd createInterstitialAd(Activity context, String placementId) {
        return new FacebookInterstitialAd(context, placementId);
    }

    /**
     * @param placementId 广告位ID
     */
    @Override
    public AdBanner createNativeAd(Activity activity, String placementId) {
        return new FacebookNativeAd(activity, placementId);
    }

    /**
     * @param placementId 广告位ID
     */
    @Override
    public BaseSplashAd createSplashAd(String placementId) {
        return new FacebookSplashAd(placementId);
    }

    /**
     * 通过NativeAdsManager创建原生广告控件
     * @param placementId 广告位ID
     */
    @Override
    public AdBanner createNativeAdList(Activity activity, String placementId) {
        // Returns a different wrapper than createNativeAd for the same arguments: that one loads a
        // single NativeAd per call, while this one goes through a NativeAdsManager.
        return new FacebookNativeAdList(activity, placementId);
    }

}
