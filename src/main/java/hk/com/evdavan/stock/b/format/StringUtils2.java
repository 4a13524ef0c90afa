/*
 * Builds small strings for display and requests: a Basic authorization header, joins and
 * parenthesized suffixes, an HTML page wrapper, a last-four-characters suffix, decimal byte sizes,
 * href extraction and removal of a leading minus. Several helpers use Android's TextUtils or
 * Base64, so they need the Android runtime.
 */
package hk.com.evdavan.stock.b.format;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {
    /**
     * The lookbehind and lookahead exclude the quotes, so each match is just the double-quoted
     * value that follows a href=.
     */
    private static final Pattern hrefPattern = Pattern.compile(
            "(?<=a href=\")[^\"]+(?=\")");

    /**
     * Base64-encodes user:password without line breaks. getBytes uses the platform default
     * charset.
     */
    public static String basicAuthHeader(CharSequence username, CharSequence password) {
        return "Basic " + base64Encoded(username + ":" + password);
    }

    private static String base64Encoded(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    public static String joinWithSpace(CharSequence first, CharSequence second) {
        return first + " " + second;
    }

    // Wraps the content in an HTML page with 18px body text
    public static String wrapHtml(String content){
        String head = "<html><head><style type=\"text/css\">body { color:#616161; font-size: 18px; line-height: 150%; }</style></head><body>";
        return head + content + "</body></html>";

    }

    public static String appendParenthesized(String data, String main) {
        return main + " (" + data + ")";
    }

    /**
     * For example, data 123456789 gives main (6789). Data shorter than four characters is shown
     * whole, and null or empty data returns main alone.
     */
    public static String appendLastFourDigits(String data, String main) {
        String result = main;
        if (!TextUtils.isEmpty(data)) {
            int len = data.length();
            String lastFour = (len >= 4) ? data.substring(len - 4, len) : data;
            result = String.format("%s (%s)", main, lastFour);
        }
        return result;
    }

    public static String appendTimestamp(String data, long seconds) {
        return data + " " + DateUtils.formatDateSmart(seconds);
    }

    /**
     * Checks only for length 11 and a leading 1; it does not check that the other characters are
     * digits.
     */
    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && number.length() == 11 && number.startsWith(
                "1");
    }

    public static String joinWithDot(String first, String second) {
        return first + "." + second;
    }

    /**
     * Text that is not an int, including values outside the int range, yields an empty string.
     */
    public static String formatIntSize(String size) {
        String result = "";
        try {
            int intSize = Integer.valueOf(size);
            result = humanReadableBytes(intSize);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Uses decimal units of 1000. exp is the floor of log base 1000, so 1,500,000 gives exp 2, the
     * letter M, and 1.5 MB. The decimal separator follows the default locale.
     */
    public static String humanReadableBytes(long bytes) {
        if (bytes < 1000) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(1000));
        String pre = "" + "kMGTPE".charAt(exp - 1);
        return String.format("%.1f %sB", bytes / Math.pow(1000, exp), pre);
    }


    /**
     * Keeps the text after the first comma of each match, so x,y gives y. A value with no comma
     * gives indexOf -1 and is kept whole.
     */
    public static List<String> extractHrefValues(String data) {
        List<String> result = new ArrayList<String>();
        Matcher matcher = hrefPattern.matcher(data);
        while (matcher.find()) {
            result.add(matcher.group().substring(matcher.group().indexOf(",") + 1));
        }

        return result;
    }

    /**
     * Null or empty input throws, and only a single leading minus is removed.
     */
    public static String stripLeadingMinus(String data) {
        if(TextUtils.isEmpty(data)){
            throw new IllegalArgumentException("String is empty");
        }
        String result = data;
        if(data.charAt(0) == '-'){
            result = data.substring(1);
        }

        return result;
    }
}
