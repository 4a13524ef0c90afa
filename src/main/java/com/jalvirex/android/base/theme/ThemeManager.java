/*
 * Stores the selected theme name in preferences and resolves drawable and color resource ids by
 * prefixing resource names with it. saveTheme writes the name, loadTheme caches it, and the
 * lookups use only the cached value, so a saved theme takes effect only after loadTheme runs.
 */
package com.jalvirex.android.base.theme;

import android.content.Context;

import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.SystemUtils;

/**
 * 主题管理器
 */

public final class ThemeManager {

    private static final String KEY_THEME = "key_theme";

    private Context mContext;

    private static ThemeManager sManager;

    private String mCurrentTheme;

    private ThemeManager() {

    }

    /**
     * Double-checked creation. The Context passed on the first call is kept for the life of the
     * instance, and contexts passed later are ignored.
     */
    public static ThemeManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (ThemeManager.class) {
                if (sManager == null) {
                    sManager = new ThemeManager();
                    sManager.mContext = context;
                }
            }
        }
        return sManager;
    }

    public String getCurrentTheme() {
        return PreferencesUtils.getString(mContext, KEY_THEME);
    }

    /**
     * 保存主题
     * 
     * @param theme
     */
    public void saveTheme(String theme) {
        PreferencesUtils.putString(mContext, KEY_THEME, theme);
    }

    /**
     * 加载主题
     */
    public void loadTheme() {
        // Must run before the lookups. Until then mCurrentTheme is null, and Java string
        // concatenation produces names starting with "null".
        mCurrentTheme = getCurrentTheme();
    }

    public int getDrawableResId(String drawable) {
        // The looked-up name is the theme prefix followed by the given suffix. For example, theme
        // "blue_" with "bg_title" looks up "blue_bg_title".
        return SystemUtils.getDrawableResId(mContext, mCurrentTheme + drawable);
    }

    public int getColorResId(String color) {
        return SystemUtils.getColorResId(mContext, mCurrentTheme + color);
    }

}
