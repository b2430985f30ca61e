/*
 * Shows a Facebook native ad fetched through a NativeAdsManager that asks for one ad. The
 * constructor makes this object the manager's listener and loadInto triggers loadAds. onAdsLoaded
 * then inflates the next ad into the base class's container, or onAdError reports the failure.
 */
package com.lordavia.ads.facebook;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.lordavia.ads.base.AdBanner;
import com.lordavia.ads.utils.ScreenUtil;

/**
 * Facebook Native 广告，通过NativeAdsManager加载
 */
public class FacebookNativeAdList extends AdBanner implements NativeAdsManager.Listener {
    private int adWidth = 0;

    protected NativeAdsManager adsManager;

    public FacebookNativeAdList(Activity context, String placementId) {
        super(context, placementId);
        adWidth = ScreenUtil.getScreenWidth(context);
        // The listener is attached here, before any loadAds call, so loadInto only has to start
        // the request.
        adsManager = new NativeAdsManager(this.context, placementId, 1);
        adsManager.setListener(this);
    }

    /**
     * 加载广告
     *
     * @param view ad容器
     */
    @Override
    public void loadInto(ViewGroup view) throws Exception {
        super.loadInto(view);
        adsManager.loadAds();
    }


    /**
     * Native ads manager listener method called when ads are loaded.
     */
    @Override
    public void onAdsLoaded() {
        ViewGroup view = getContainer();
        // Only fills an empty container: if a view is already there, or the manager holds no
        // unique ad, the result is dropped without a callback.
        if (view != null && view.getChildCount() == 0 && adsManager.getUniqueNativeAdCount() > 0) {
            NativeAd ad = adsManager.nextNativeAd();
            // Always inflates a layout, never the SDK template, and passes a null callback, so
            // media play is reported to no one.
            View adView = NativeAdRenderer.inflateAdView(context, ad,
                    getLayoutId(), getThemeCode(), null, isSimpleStyle());
            getContainer().addView(adView);
            if (getAdViewCallback() != null) {
                // Reports -1 here, where FacebookNativeAd reports 0.
                getAdViewCallback().onAdLoaded(-1);
            }
        }

    }


    /**
     * Native ads manager listener method called when an ad fails to load.
     */
    @Override
    public void onAdError(AdError adError) {
        Log.d("NativeAd", adError.getErrorMessage());
        if (getAdViewCallback() != null) {
            getAdViewCallback().onAdFailed(adError.getErrorMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return (this.customLayoutId == 0) ? (this.adSize == 1 ? R.layout.layout_facebook_native_ad_large :
                (this.adSize == 6 ? R.layout.layout_facebook_native_full
                        : (this.adSize == 4 ? R.layout.layout_facebook_native_ad_middle_expand :
                                R.layout.layout_facebook_native_ad_middle))) : super.getLayoutId();
    }
}
