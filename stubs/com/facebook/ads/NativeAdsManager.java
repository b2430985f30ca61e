// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a number of native ads for one placement and hands them out in turn.
 */
public class NativeAdsManager {
    /** Reports the end of loadAds. */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Load(placementId) {
            @Override
            void loaded() {
                // All count ads are made at once, with no request, whereas the SDK fetches them
                // and may return fewer.
                ads.clear();
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.setLoaded();
                    ads.add(ad);
                }
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }

            @Override
            void failed(AdError error) {
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        };
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.get(next++ % ads.size());
    }
}
