// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a native ad's media as a plain grey area; a tap plays it.
 */
public class MediaView extends View {
    private NativeAd nativeAd;
    private MediaViewListener listener;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap only calls onPlay. The SDK's view shows and plays the ad's media.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nativeAd != null && listener != null) {
                    listener.onPlay(MediaView.this);
                }
            }
        });
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setBackgroundColor(Color.GRAY);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
