/*
 * Treats any value within 1e-7 of zero as zero, where exact comparison would fail after
 * floating-point rounding.
 */
package hk.com.evdavan.stock.util;

public class DoubleUtils {
    public static boolean isNearZero(double value){
        return Math.abs(value) < 0.0000001;
    }
}
