/*
 * Small static helpers for resource lookup, emptiness and integer checks, padding, the current
 * year and decoding bytes with the configured charset.
 */
package com.jalvirex.adf.tools;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

/**
 * 通用工具方法
 */
public class Utilities {

    /**
     * 按资源类型与名称取资源ID，找不到时为0
     */
    public static int getResourceID(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isEmptyAsString(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmptyAsObject(Object value) {
        return value == null || isEmptyAsString(value.toString());
    }

    public static boolean isInteger(String value) {
        // Matches an optional minus sign and digits only, so "+5" and " 5" fail. Length is not
        // checked, so a value too big for int still matches.
        return value != null && value.matches("-?\\d+");
    }

    /**
     * 左补齐：lpad("5", 2, '0') = "05"
     */
    public static String lpad(String value, int length, char pad) {
        // The value is never cut: lpad("123", 2, '0') returns "123".
        StringBuilder sb = new StringBuilder(value);
        while (sb.length() < length) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }

    public static int getFullYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 按配置的字符集(system.CHARSET，缺省UTF-8)解码
     */
    public static String decodeString(byte[] data) {
        if (data == null) {
            return null;
        }
        // The charset comes from the "system" group, key "CHARSET". If it is blank, UTF-8 is used.
        String charset = ConfigStore.getConfigValue("system", "CHARSET");
        try {
            return new String(data, isEmptyAsString(charset) ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            // If the configured name is not a supported charset, the platform's default charset is
            // used instead.
            return new String(data);
        }
    }
}
