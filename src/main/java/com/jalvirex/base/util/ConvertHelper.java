/*
 * String helper for building repeated, comma-separated items such as SQL placeholders.
 */
package com.jalvirex.base.util;

/**
 * 转换工具
 */
public class ConvertHelper {

    /**
     * 以逗号连接count个str，例如 createStr("?", 3) = "?,?,?"
     */
    public static String createStr(String str, int count) {
        StringBuilder sb = new StringBuilder();
        // A count of zero or less gives an empty string, since the loop never runs. A null str is
        // appended as the text "null".
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(str);
        }
        return sb.toString();
    }
}
