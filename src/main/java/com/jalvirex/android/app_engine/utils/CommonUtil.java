/*
 * String cleanup, and conversion from dip to pixels using the screen density.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 清除左右空格及回车换行
     */
    public static String clearString(String value) {
        if (value == null) {
            return null;
        }
        // Carriage returns and newlines are removed anywhere in the string, not just at the ends,
        // and then the ends are trimmed.
        return value.replaceAll("[\r\n]", "").trim();
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds positive values: 3 dip at density 1.5 gives 4.5 + 0.5,
        // which truncates to 5.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
