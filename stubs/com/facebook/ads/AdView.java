// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A 50 dp banner that shows its ad's title, the placement id, once loaded.
 */
public class AdView extends TextView {
    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
    }

    /**
     * No request is made: any non-empty placement id loads at once and shows as text, whereas the
     * SDK fetches a banner.
     */
    public void loadAd() {
        new Load(placementId) {
            @Override
            void loaded() {
                if (!destroyed) {
                    setBackgroundColor(Color.LTGRAY);
                    setTextColor(Color.BLACK);
                    setText(placementId);
                }
            }

            @Override
            void failed(AdError error) {
                Log.e("AdView", error.getErrorMessage());
            }
        };
    }

    /** A load still under way is no longer shown. */
    public void destroy() {
        destroyed = true;
    }
}
