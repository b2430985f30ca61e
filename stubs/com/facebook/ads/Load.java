// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * One ad request, answered on the main looper: loaded for a placement id, an AdError without one.
 */
abstract class Load implements Runnable {
    private final String placementId;

    Load(String placementId) {
        this.placementId = placementId;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        // Any non-empty id succeeds, with no network, unlike the SDK.
        if (TextUtils.isEmpty(placementId)) {
            failed(new AdError("No placement id"));
        } else {
            loaded();
        }
    }

    abstract void loaded();

    abstract void failed(AdError error);
}
