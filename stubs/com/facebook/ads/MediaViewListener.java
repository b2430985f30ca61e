// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

/**
 * Reports what happens to the media of a MediaView.
 */
public interface MediaViewListener {
    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    /**
     * The only callback these stubs call.
     */
    void onPlay(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onComplete(MediaView mediaView);
}
