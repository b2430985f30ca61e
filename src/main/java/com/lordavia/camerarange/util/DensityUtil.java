/*
 * Converts dp to whole pixels using the screen's scaledDensity after snapping it up to a standard
 * step.
 */
package com.lordavia.camerarange.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @Description: 密度工具
 */

public class DensityUtil {
    /** 按 scaledDensity 转成 pixel */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at a scaledDensity of 2.75 snaps to
        // 3.0, giving 30.5 and then 30 px; 1.2 would snap to 1.5.
        return (int) (dp * getScaledDensity(context) + 0.5f);
    }

    private static float getScaledDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return clampDensity(dm.scaledDensity);
    } //clampDensity 将不大于 3 的密度向上取到 1，1.5, 2, 3 之一，大于 3 时保持不变。

    private static float clampDensity(float density) {
        if (density <= 1.0f) {
            density = 1.0f;
        } else if (density <= 1.5){
            density = 1.5f;
        } else if (density <= 2.0f) {
            density = 2.0f;
        } else if (density <= 3.0f) {
            density = 3.0f;
        }

        return density;
    }
}
