// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

/**
 * Colours of a view that NativeAdView renders.
 */
public class NativeAdViewAttributes {
    int backgroundColor;
    int titleTextColor;
    int descriptionTextColor;
    int buttonTextColor;
    int buttonColor;

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setDescriptionTextColor(int color) {
        descriptionTextColor = color;
    }

    /** The stand-in's button has no border. */
    public void setButtonBorderColor(int color) {
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
    }
}
