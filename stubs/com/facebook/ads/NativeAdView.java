// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

/**
 * Renders a loaded native ad in a template: title, body and call-to-action button.
 */
public class NativeAdView {
    /** Template heights in dp. */
    public enum Type {
        HEIGHT_120(120), HEIGHT_300(300);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * Only the title, body and button are drawn, and only the button takes clicks, whereas the
     * SDK's template shows more of the ad.
     */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setMinimumHeight((int) (type.height * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(attributes.backgroundColor);
        TextView title = new TextView(context);
        title.setText(nativeAd.getAdTitle());
        title.setTextColor(attributes.titleTextColor);
        TextView body = new TextView(context);
        body.setText(nativeAd.getAdBody());
        body.setTextColor(attributes.descriptionTextColor);
        Button button = new Button(context);
        button.setText(nativeAd.getAdCallToAction());
        button.setTextColor(attributes.buttonTextColor);
        button.setBackgroundColor(attributes.buttonColor);
        view.addView(title);
        view.addView(body);
        view.addView(button);
        nativeAd.registerViewForInteraction(view, Collections.<View>singletonList(button));
        return view;
    }
}
