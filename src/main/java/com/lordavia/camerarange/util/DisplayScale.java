/*
 * Holds process-wide scaling values that other code sets, and scales sizes by scale.
 */
package com.lordavia.camerarange.util;

import java.lang.reflect.Method;

/**
 * 屏幕缩放比例相关的全局参数
 */

public class DisplayScale {
    public static float scale = 1;
    public static int textSize = 15;
    private static Class cachedClass=null;
    private static Method setDensityMethod;
    private static Method getDensityMethod;
    public static float widthRatio = -1;
    public static float heightRatio=-1;
    public static int toPx(float sourcePx) {
        // Rounds half up for positive sizes: with scale 1.5, 11 becomes 17, while toPxTruncated
        // gives 16.
        return (int) (scale * sourcePx + 0.5f);
    }

    public static int toPxTruncated(float sourcePx) {
        return (int) (scale * sourcePx);
    }
}
