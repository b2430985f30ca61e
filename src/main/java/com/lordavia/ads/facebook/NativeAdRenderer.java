/*
 * Turns a loaded Facebook NativeAd into an Android view in one of two ways: renderAdView styles
 * the SDK's own template, while inflateAdView inflates a layout and fills its fields itself. Both
 * resolve colours through getThemeColor against the caller's context theme and keep no state
 * between calls. inflateAdView also registers the view and its clickable parts with the ad and
 * forwards media play to an optional callback.
 */
package com.lordavia.ads.facebook;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.lordavia.ads.base.AdBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 填充Facebook原生广告控件。
 */
class NativeAdRenderer {
    /**
     * Builds the view from the SDK template. adSize 2 gives HEIGHT_120 and any other value gives
     * HEIGHT_300. themeCode 1 gives white text and every other code gives dark text; here dark is
     * the default.
     */
    static View renderAdView(Context context, NativeAd nativeAd, int adSize, int themeCode) {
        // Only the title and body colours depend on themeCode. The background and button border
        // are always transparent, and the button colours come from fixed resources.
        int defTextColor;
        int defBodyColor;
        if (themeCode == 1) {
            defTextColor = getThemeColor(context, R.color.text_primary_white);
            defBodyColor = getThemeColor(context, R.color.text_secondary_white);
        } else {
            defTextColor = getThemeColor(context, R.color.text_primary_dark);
            defBodyColor = getThemeColor(context, R.color.text_secondary_dark);
        }
        int defButtonColor = getThemeColor(context, R.color.download_button_background);
        NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes();
        nativeAdViewAttributes.setBackgroundColor(Color.TRANSPARENT);
        nativeAdViewAttributes.setTitleTextColor(defTextColor);
        nativeAdViewAttributes.setDescriptionTextColor(defBodyColor);
        nativeAdViewAttributes.setButtonBorderColor(Color.TRANSPARENT);
        nativeAdViewAttributes.setButtonTextColor(getThemeColor(context, R.color.download_button_color));
        nativeAdViewAttributes.setButtonColor(defButtonColor);
        // Example: adSize 2 gives a HEIGHT_120 template, while adSize 1 or 6 both get HEIGHT_300.
        return NativeAdView.render(context, nativeAd, adSize == 2 ? NativeAdView.Type.HEIGHT_120 : NativeAdView.Type.HEIGHT_300, nativeAdViewAttributes);
    }

    private static int getThemeColor(Context context, int id) {
        // Passing the context theme lets colour resources that refer to theme attributes resolve
        // against the calling screen's theme.
        return ResourcesCompat.getColor(context.getResources(), id, context.getTheme());
    }

    /**
     * A layoutId of 0 falls back to the default layout. Any layout passed in must contain every id
     * looked up below, or the setText calls throw. With a null nativeAd, the bare inflated layout
     * is returned without binding. themeCode 1 means white and 2 means dark; any other value
     * keeps the layout's own text colours.
     */
    static View inflateAdView(Context context, NativeAd nativeAd, int layoutId, int themeCode, final AdBanner.NativeAdCallback callback, boolean simpleStyle) {
        // Unregister last ad
        if (nativeAd != null) {
            // The ad is detached from any view it was registered with earlier, before being bound
            // to the new one at the end.
            nativeAd.unregisterView();
        }
        // Inflated without a parent, so the caller adds the returned view to its container itself.
        final View adView = LayoutInflater.from(context).inflate(layoutId == 0 ? R.layout.layout_facebook_native_ad : layoutId, null, false);
        if (nativeAd != null) {
            // The casts also require each id to be of the matching widget type, or a
            // ClassCastException is thrown.
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSubtitle = (TextView) adView.findViewById(R.id.sponsored_label);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSubtitle.setText(nativeAd.getAdSubtitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Downloading and setting the ad icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

            // Render the Media View
            nativeAdMedia.setNativeAd(nativeAd);
            // Of all the listener events only onPlay is forwarded, and only when a callback was
            // given; FacebookNativeAdList passes null here.
            nativeAdMedia.setListener(new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float v) {
                }

                @Override
                public void onPause(MediaView mediaView) {
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    if (callback != null) {
                        callback.onMediaPlay();
                    }
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                }

                @Override
                public void onComplete(MediaView mediaView) {
                }
            });
            // Add the AdChoices view
            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            // ad_choices_container must be a LinearLayout for the cast above, and a new AdChoices
            // view is added to it on every inflate.
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // Example: themeCode 1 sets a white title, subtitle, social context and body, and 2
            // sets them dark; 0 or 3 leave the layout's colours as they are.
            if (themeCode == 1) {
                nativeAdTitle.setTextColor(getThemeColor(context, R.color.text_primary_white));
                nativeAdSubtitle.setTextColor(getThemeColor(context, R.color.text_secondary_white));
                nativeAdSocialContext.setTextColor(getThemeColor(context, R.color.text_secondary_white));
                nativeAdBody.setTextColor(getThemeColor(context, R.color.text_secondary_white));
            } else if (themeCode == 2) {
                nativeAdTitle.setTextColor(getThemeColor(context, R.color.text_primary_dark));
                nativeAdSubtitle.setTextColor(getThemeColor(context, R.color.text_secondary_dark));
                nativeAdSocialContext.setTextColor(getThemeColor(context, R.color.text_secondary_dark));
                nativeAdBody.setTextColor(getThemeColor(context, R.color.text_secondary_dark));
            }
            // The call-to-action button is coloured from fixed resources whatever the theme.
            nativeAdCallToAction.setTextColor(getThemeColor(context, R.color.download_button_color));
            nativeAdCallToAction.setBackgroundColor(getThemeColor(context, R.color.download_button_background));

            // Register the clickable views; the simple style only registers the CTA button, icon and title.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdTitle);
            // A full registration lists six views; the simple style lists three.
            if (!simpleStyle) {
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdSubtitle);
                clickableViews.add(nativeAdBody);
            }

            // Registration ties clicks on the listed views to the ad, with adView as the
            // registered root. The unregisterView call at the top undoes this pairing on the next
            // inflate with the same ad.
            nativeAd.registerViewForInteraction(adView, clickableViews);
        }

        return adView;
    }
}
