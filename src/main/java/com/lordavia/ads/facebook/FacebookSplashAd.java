/*
 * Shows a splash ad by wrapping a FacebookNativeAd in splash mode with a splash layout and turning
 * its callbacks into splash listener events. Once the ad loads, setupSkipAndCounter wires the skip
 * view and runs a countdown whose end dismisses the splash. A media play event cancels that
 * countdown instead. The container and counter views are held only through weak references, and
 * destroy stops any running timer.
 */
package com.lordavia.ads.facebook;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.ads.base.AdBanner;
import com.lordavia.ads.base.BaseAdView;
import com.lordavia.ads.base.BaseSplashAd;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 闪屏广告
 */
public class FacebookSplashAd extends BaseSplashAd {
    private CountDownTimer countDownTimer;
    private WeakReference<TextView> counterRef;
    private WeakReference<ViewGroup> containerRef;
    private String skipText;

    public FacebookSplashAd(String placementId) {
        super(placementId);
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        skipText = activity.getString(R.string._skip);
        // Held weakly so this object does not keep the container alive after the screen is gone;
        // setupSkipAndCounter reads it once the ad loads.
        this.containerRef = new WeakReference<>(adContainer);
        try {
            final FacebookNativeAd nativeAd = new FacebookNativeAd(activity, placementId);
            nativeAd.setLayoutId(R.layout.layout_facebook_native_splash);
            nativeAd.setThemeCode(getThemeCode());
            nativeAd.setSplashMode(true);
            nativeAd.setAdViewCallback(new BaseAdView.AdViewCallback() {
                @Override
                public void onAdLoaded(int skipCode) {
                    // Marks the ad shown and reports presentation before the skip view and
                    // countdown are set up, because those views are looked up in the container the
                    // ad view was just added to.
                    isShown = true;//标记为已显示
                    if (FacebookSplashAd.this.getSplashAdListener() != null) {
                        FacebookSplashAd.this.getSplashAdListener().onAdPresented();
                    }
                    setupSkipAndCounter();
                }

                @Override
                public void onAdFailed(String errText) {
                    if (FacebookSplashAd.this.getSplashAdListener() != null) {
                        FacebookSplashAd.this.getSplashAdListener().onAdFailed(errText);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (FacebookSplashAd.this.getSplashAdListener() != null) {
                        FacebookSplashAd.this.getSplashAdListener().onAdDismissed();
                    }

                }
            });
            nativeAd.setNativeAdCallback(new AdBanner.NativeAdCallback() {
                @Override
                public void onMediaPlay() {
                    // Stopping the timer keeps its onFinish from dismissing the splash while the
                    // media plays.
                    cancelCountDown();
                    if (FacebookSplashAd.this.getSplashAdListener() != null) {
                        FacebookSplashAd.this.getSplashAdListener().onMediaPlay();
                    }
                }
            });
            nativeAd.loadInto(adContainer);
        } catch (Exception e) {
            Log.e("SplashAd", "show failed", e);
            if (getSplashAdListener() != null) {
                getSplashAdListener().onAdFailed(e.getMessage());
            }
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // The counter is hidden only when a timer existed; with no timer this method does
            // nothing.
            if (counterRef != null && counterRef.get() != null) {
                counterRef.get().setVisibility(View.GONE);
            }
        }

    }

    private void setupSkipAndCounter() {
        if (containerRef != null && containerRef.get() != null) {
            View skipView = containerRef.get().findViewById(R.id.view_skip);
            // Nothing is wired unless the layout has a TextView with id view_skip. The counter is
            // looked up only inside this branch, so a layout without the skip view gets no
            // countdown.
            if (skipView != null && skipView instanceof TextView) {
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FacebookSplashAd.this.getSplashAdListener() != null) {
                            FacebookSplashAd.this.getSplashAdListener().onAdDismissed();
                        }
                    }
                });
                View counterView = containerRef.get().findViewById(R.id.view_counter);
                if (counterView != null && counterView instanceof TextView) {
                    counterRef = new WeakReference<TextView>((TextView) counterView);
                }
                if (counterRef != null && counterRef.get() != null) {
                    counterRef.get().setVisibility(View.VISIBLE);
                }
                // An existing timer is reused rather than rebuilt, so a second load restarts the
                // same countdown through start().
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (counterRef != null && counterRef.get() != null) {
                                // Whole seconds are truncated: with countdownMillis 5000, a tick
                                // at 4980 ms left shows "4s".
                                counterRef.get().setText(String.format(Locale.US, "%ds",
                                        millisUntilFinished / 1000));
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (FacebookSplashAd.this.getSplashAdListener() != null) {
                                FacebookSplashAd.this.getSplashAdListener().onAdDismissed();
                            }
                        }
                    };
                }
                countDownTimer.start();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancelling here stops a pending onFinish from calling onAdDismissed after the splash is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
