/*
 * Formats and parses numbers for display: fixed two- or three-decimal strings, percent suffixes,
 * signed percent changes, pulling a leading number out of text, and shortening large counts with
 * unit words taken from string resources. The digit-count formatters accept only 2 or 3 and throw
 * IllegalArgumentException for any other value.
 */
package hk.com.evdavan.stock.b.format;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hk.com.evdavan.stock.data.ResourceIds;

public class NumberUtils {
    /**
     * The group may be empty, so find() always succeeds at index 0 and captures only a leading run
     * of digits and dots.
     */
    private static final Pattern numberPattern = Pattern.compile("([0-9\\.]*)");

    /**
     * These patterns always show exactly two or three decimals, so 3 prints as 3.00 or 3.000.
     */
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat(
            "0.00");
    private static final DecimalFormat threeDecimalFormat = new DecimalFormat(
            "0.000");

    public static String appendPercent(String data) {
        return data + "%";
    }

    public static String appendPercentOrZero(String data) {
        // Null or empty data yields 0.00%.
        return (TextUtils.isEmpty(data)) ? "0.00%" : data + "%";
    }

    /**
     * The input is a fraction: 0.0123 becomes 1.23 and then +1.23%. Negative values already carry
     * the formatter's minus sign, and zero gets no sign.
     */
    public static String formatPercentChange(double value){
        String string = formatDigitsValue(2, value * 100);
        if (value > 0){
            string = "+" + string;
        }
        return string + "%";
    }

    /**
     * Null or empty data returns an empty string. Text that is not numeric makes Double.valueOf
     * throw NumberFormatException.
     */
    public static String formatDigits(int digits, String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String formatted;
        switch (digits) {
            case 2:
                formatted = twoDecimalFormat.format(Double.valueOf(data));
                break;
            case 3:
                formatted = threeDecimalFormat.format(Double.valueOf(data));
                break;
            default:
                throw new IllegalArgumentException("digits should be 2 or 3");
        }
        return formatted;
    }

    public static String formatDigitsValue(int digits, double value) {
        String formatted;
        switch (digits) {
            case 2:
                formatted = twoDecimalFormat.format(value);
                break;
            case 3:
                formatted = threeDecimalFormat.format(value);
                break;
            default:
                throw new IllegalArgumentException("digits should be 2 or 3");
        }
        return formatted;
    }

    /**
     * For example, 12.5kg parses as 12.5. Text that does not start with a digit or dot captures an
     * empty string, which parseDouble rejects with NumberFormatException.
     */
    public static double parseLeadingNumber(String data) {
        Matcher matcher = numberPattern.matcher(data);
        String num = data;
        if (matcher.find()) {
            num = matcher.group(1);
        }
        return Double.parseDouble(num);
    }

    // Parses the leading number and drops its fractional part
    public static long parseLeadingLong(String data) {
        // The plain string of a double may contain a dot, e.g. 12.0 becomes
        // "12.0" and then "12".
        String value = BigDecimal.valueOf(parseLeadingNumber(data)).toPlainString();
        // toPlainString keeps large values out of exponent notation, which Long.parseLong could
        // not read. The fraction is cut off, not rounded.
        if (value.contains(".")) {
            value = value.substring(0, value.indexOf("."));
        }
        return Long.parseLong(value);
    }

    public static String formatWithPercent(String changeVal, String changeRate) {
        return changeVal + " (" + NumberUtils.appendPercent(changeRate) + ")";
    }

    // Below one million as is, below 100 million in units of 10,000, otherwise in units of 100 million
    public static String formatCount(int count,Context context){
        if(count < 1000000){
            return String.valueOf(count);
        }else if(count< 100000000){
            // Integer division truncates, so 1,234,567 becomes 123 followed by the ten-thousand
            // unit string.
            return (count/10000) +context.getString(ResourceIds.StringIds.count_10000);
        }else{
            // For example, 250,000,000 becomes 250.0 and then 2.5, printed as 2.50 followed by the
            // unit string. The int range caps this at 21.47.
            double count_m=count/1000000.0;
            count_m/=100.0;
            return NumberUtils.formatDigitsValue(2, count_m)+context.getString(ResourceIds.StringIds.count_10_million);
        }
    }
}
