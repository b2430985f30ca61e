// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A full-screen ad, shown as a dialog with its title, the placement id.
 */
public class InterstitialAd {
    private final Context context;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Nothing is fetched. A non-empty id just sets loaded, whereas the SDK loads an ad from its
     * servers.
     */
    public void loadAd() {
        new Load(placementId) {
            @Override
            void loaded() {
                loaded = true;
            }

            @Override
            void failed(AdError error) {
                Log.e("InterstitialAd", error.getErrorMessage());
            }
        };
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Needs an activity context. */
    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(placementId);
        dialog.setContentView(text);
        dialog.show();
    }
}
