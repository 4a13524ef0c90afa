/*
 * Reads the current package's display label and versionCode from PackageManager.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppUtils {

    public static String getAppName(Context context) {
        // The label is a CharSequence, so it is converted to a plain String.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * 应用版本号(versionCode)，取不到时为0
     */
    public static int getVersion(Context context) {
        try {
            // Flag 0 requests only the basic PackageInfo, which is enough to read versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
