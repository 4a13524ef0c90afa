/*
 * Looks up drawable and color resource ids by name in the app's own package.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;

/**
 * 按名称查资源ID
 */
public class SystemUtils {

    public static int getDrawableResId(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getColorResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
