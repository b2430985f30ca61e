/*
 * Reads the width in pixels from the display metrics, so the value follows the current
 * orientation.
 */
package com.lordavia.ads.utils;

import android.content.Context;

/**
 * 屏幕相关的工具
 */
public class ScreenUtil {
    /** 屏幕宽度，单位像素 */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
