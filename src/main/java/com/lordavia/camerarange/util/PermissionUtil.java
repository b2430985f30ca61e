/*
 * Reports whether the app holds a given permission, choosing the check by the device API level and
 * the app's target SDK.
 */
package com.lordavia.camerarange.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {
    public static final boolean checkPermission(Context context, String permission) {
        // Stays true below API 23, where permissions are granted at install time and no runtime
        // check is made.
        boolean result = true;
        // If the package lookup fails, 0 remains, so on API 23 and up the support-library check is
        // used.
        int targetSdk = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdk = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdk >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdk 低于 23 时使用支持库检查
                result = android.support.v4.content.PermissionChecker.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
            }

        }
        return result;
    }
}
