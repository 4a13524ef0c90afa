/*
 * Reads and writes ints and strings in one private SharedPreferences file, named by
 * PREFERENCE_NAME.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "jalvirex";

    private static SharedPreferences getPreferences(Context context) {
        // The file is opened again on every call, so all helpers share one store for a given name.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as -1.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        // commit writes synchronously and returns whether the write succeeded.
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }
}
