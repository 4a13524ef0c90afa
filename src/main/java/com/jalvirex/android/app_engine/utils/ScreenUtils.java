/*
 * Screen size in pixels, and dp or sp values converted to pixels as unrounded floats.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp values change with that setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
