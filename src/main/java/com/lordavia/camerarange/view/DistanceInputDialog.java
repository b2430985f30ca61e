/*
 * Declares only a callback interface. MeasureModeDialog casts its hosting activity to it, so that
 * activity must implement it.
 */
package com.lordavia.camerarange.view;

/**
 * Holds the listener through which MeasureModeDialog hands its result to the hosting activity.
 */
public class DistanceInputDialog {

    /**
     * Receives the chosen mode and the reference value in metres.
     */
    public interface DistanceResultListener {
        void onResult(boolean isDistance, float progress);
    }
}
