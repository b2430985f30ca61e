// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad: its title is the placement id, the other texts are plain words.
 */
public class NativeAd implements Ad {
    /** What to cache before the load is reported; the stand-in has nothing to fetch. */
    public enum MediaCacheFlag {
        ALL
    }

    private final String placementId;
    private AdListener listener;
    private String title;
    private final List<View> registered = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Load(placementId) {
            @Override
            void loaded() {
                setLoaded();
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }

            @Override
            void failed(AdError error) {
                if (listener != null) {
                    listener.onError(NativeAd.this, error);
                }
            }
        };
    }

    /** The stand-in's ad content: the placement id as its title. */
    void setLoaded() {
        title = placementId;
    }

    /**
     * The flag is ignored here; this just loads.
     */
    public void loadAd(MediaCacheFlag flag) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return title != null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdTitle() {
        return title;
    }

    /**
     * These are fixed words, whereas the SDK returns the loaded ad's own texts.
     */
    public String getAdSubtitle() {
        return "Sponsored";
    }

    public String getAdSocialContext() {
        return "Liked by people you know";
    }

    public String getAdBody() {
        return "An ad stands here.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    /** A solid blue square. */
    public Drawable getAdIcon() {
        // A Drawable comes back here, whereas the SDK gives a NativeAd.Image for
        // downloadAndDisplayImage to fetch.
        return new ColorDrawable(0xff3b5998);
    }

    public static void downloadAndDisplayImage(Drawable image, ImageView view) {
        // Sets the drawable at once; nothing is downloaded.
        view.setImageDrawable(image);
    }

    /** Clicks on the given views report onAdClicked. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // The view argument is ignored. Only the listed views get click listeners, and
        // onLoggingImpression is never called.
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
            registered.add(clickable);
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }
}
