/*
 * Looks up the WindowManager service from the context and returns its default display, from which
 * callers can read size or rotation.
 */
package com.lordavia.camerarange.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕相关的工具
 */
public class ScreenUtil {
    /** 返回当前屏幕的 Display */
    public static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }
}
