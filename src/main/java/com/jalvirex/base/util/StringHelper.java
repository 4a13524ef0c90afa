/*
 * Static string checks and HTML escaping; both accept null.
 */
package com.jalvirex.base.util;

/**
 * 字符串工具
 */
public class StringHelper {

    /**
     * null、空串或只含空白时为true
     */
    public static boolean isEmpty(String str) {
        // trim removes characters up to U+0020, so " \t" counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * HTML转义：&amp; &lt; &gt; &quot; &#39;
     */
    public static String encodeHtml(String str) {
        if (str == null) {
            return null;
        }
        // Sized with slack for a few entities; the builder grows if more are needed.
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Each character is escaped on its own, so "a<b" becomes "a&lt;b". Input that is
            // already escaped is escaped again: "&lt;" becomes "&amp;lt;".
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
