// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

/**
 * Reports a load, a failure, a click and an impression of an ad.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
