// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The small "AdChoices" mark of a native ad.
 */
public class AdChoicesView extends TextView {
    /**
     * Both arguments are ignored, whereas the SDK's view uses them.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
