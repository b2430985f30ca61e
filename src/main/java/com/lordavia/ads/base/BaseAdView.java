/*
 * Holds the single AdViewCallback to which an ad view reports loads, failures and clicks. It stays
 * null until setAdViewCallback is called.
 */
package com.lordavia.ads.base;

/**
 * 广告控件的基类，持有广告回调。
 */
public abstract class BaseAdView {
    /** 广告回调 */
    public interface AdViewCallback {
        void onAdLoaded(int skipCode);

        void onAdFailed(String errText);

        void onAdClicked();
    }

    private AdViewCallback adViewCallback;

    public AdViewCallback getAdViewCallback() {
        return adViewCallback;
    }

    public void setAdViewCallback(AdViewCallback adViewCallback) {
        this.adViewCallback = adViewCallback;
    }
}
