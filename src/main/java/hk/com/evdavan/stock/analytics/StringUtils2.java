/*
 * A single null-safe check that treats null, empty and whitespace-only strings as blank.
 */
package hk.com.evdavan.stock.analytics;

public class StringUtils2 {

    /**
     * 是否为空
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim( ).equals("");
    }

}
