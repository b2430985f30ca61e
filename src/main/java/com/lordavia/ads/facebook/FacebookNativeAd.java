/*
 * Loads one Facebook native ad into a container given by the caller and reports the outcome
 * through the base class's ad view callback. loadInto starts the request, and the SDK then calls
 * onAdLoaded or onError on this object. onAdLoaded builds the view from the nativeAd field and
 * swaps it into the container.
 */
package com.lordavia.ads.facebook;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.lordavia.ads.base.AdBanner;

/**
 * Facebook Native 广告
 */
public class FacebookNativeAd extends AdBanner implements AdListener {
    private NativeAd nativeAd;

    public FacebookNativeAd(Activity context, String placementId) {
        super(context, placementId);
    }

    /**
     * 创建广告控件并加载广告
     *
     * @param view ad容器
     */
    @Override
    public void loadInto(ViewGroup view) throws Exception {
        super.loadInto(view);
        if (canLoad()) {
            // A new NativeAd replaces the field on each permitted load, and onAdLoaded builds from
            // whatever the field holds when it runs.
            nativeAd = new NativeAd(view.getContext(), placementId);
            nativeAd.setAdListener(this);
            this.loadStarted = true;
            // 大尺寸时预先缓存全部媒体
            if (this.adSize == 1) {
                nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            } else {
                nativeAd.loadAd();
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("NativeAd", "facebook native ad : " + adError.getErrorMessage());
        if (getAdViewCallback() != null) {
            getAdViewCallback().onAdFailed(adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("NativeAd", "facebook native ad loaded");
        // Read before finishRefresh() so the replace test below still knows whether this load came
        // from a refresh, whatever finishRefresh() does to that state.
        boolean isLoadingRefresh = isRefreshing();
        if (isRefreshing()) {
            finishRefresh();
            scheduleRefresh();
        }
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            ViewGroup view = getContainer();
            if (view != null) {
                // The current view is replaced when keepCurrentAd() is false, when the load was a
                // refresh, or when the container is still empty; otherwise the loaded ad is not
                // shown and no callback fires.
                if ((!keepCurrentAd()) || isLoadingRefresh || view.getChildCount() <= 0) {
                    View adView = buildView();
                    view.removeAllViews();
                    view.addView(adView);
                    if (getAdViewCallback() != null) {
                        getAdViewCallback().onAdLoaded(0);
                    }
                }

            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("NativeAd", "facebook native ad loaded:" + ad.getPlacementId());
        if (getAdViewCallback() != null) {
            getAdViewCallback().onAdClicked();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    private View buildView() {
        // With customLayoutId 0 the SDK template is rendered and the getLayoutId() mapping is not
        // used; otherwise the layout from getLayoutId() is inflated and bound, and
        // nativeAdCallback receives media play events.
        return (this.customLayoutId == 0) ? NativeAdRenderer.renderAdView(context, nativeAd, adSize, getThemeCode())
                : NativeAdRenderer.inflateAdView(context, nativeAd, getLayoutId(), getThemeCode(), nativeAdCallback, isSimpleStyle());
    }

    @Override
    public int getLayoutId() {
        // Example: customLayoutId 0 with adSize 4 gives the middle expand layout. Sizes 1, 6 and 4
        // each have their own layout, and any other size gets the middle one.
        return (this.customLayoutId == 0) ? (this.adSize == 1 ? R.layout.layout_facebook_native_ad_large :
                (this.adSize == 6 ? R.layout.layout_facebook_native_full
                        : (this.adSize == 4 ? R.layout.layout_facebook_native_ad_middle_expand :
                                R.layout.layout_facebook_native_ad_middle))) : super.getLayoutId();
    }
}
