/*
 * Two null-safe emptiness tests on strings.
 */
package com.jalvirex.android.app_engine.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只含空白时为true
     */
    public static boolean isBlank(String str) {
        // "  " is blank here but is not empty under isEmpty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null或空串时为true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
