/*
 * Static checks on user input text: emptiness, matching fields, phone and date formats, date order
 * and span, repeated or sequential digits, identity-card numbers, an age window and whether digits
 * contain a date. Date comparisons go through parseDate and the shared yyyy-MM-dd formatter, and
 * both such methods catch parse failures and return false. The age check uses a second formatter
 * to turn date bounds into comparable yyyyMMdd integers.
 */
package hk.com.evdavan.stock.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;
import logging.core.Logger;

public class InputValidator {

    /**
     * Both formatters are static and shared by every call; DATE_FORMAT backs parseDate,
     * DATE_TIME_FORMAT turns calendar dates into eight-digit strings for isValidAge.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * 输入框的值为空时为true
     */
    public static boolean isEmptyText(EditText editText) {
        // Checks the raw text length, so a field holding only spaces is not empty.
        return editText.length() <= 0;
    }

    /**
     * 两个输入框内容相同时为true
     */
    public static boolean isSameText(EditText eText1, EditText eText2) {
        return eText1.getText().toString().equals(eText2.getText().toString());
    }

    /**
     * 是否为手机号
     */
    public static boolean isMobileNumber(String num) {
        // Pattern.matches must match the whole string: exactly eleven digits with 1 first; a null
        // argument throws.
        String rex = "^1\\d{10}$";
        return Pattern.matches(rex, num);
    }

    /**
     * 验证格式 YYYY-MM-DD
     */
    public static boolean isDateString(String date) {
        String rex = "^\\d{4}-\\d{2}-\\d{2}$";
        // Only the digit layout is checked, so a month of 13 passes here.
        return Pattern.matches(rex, date);
    }

    public static boolean isDateBefore(String dateBefore, String dateAfter) {
        boolean isDateBefore = false;
        try {
            Calendar begin = parseDate(dateBefore);
            Calendar end = parseDate(dateAfter);
            // A string that fails to parse is logged and leaves the result false, as does an
            // out-of-order pair; equal dates also give false.
            isDateBefore = begin.before(end);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("PARSE DATE FORMAT ERROR " + ex.getMessage());
        }
        return isDateBefore;
    }

    public static boolean isConsecutiveDigits(String digits) {

        boolean isConsecutiveDigits = true;
        boolean sameDigits = true;

        // An empty string throws StringIndexOutOfBoundsException here; a single character counts
        // as consecutive because every later loop is skipped.
        char first = digits.charAt(0);
        for (int i = 1; i < digits.length(); i++) {
            if (first != digits.charAt(i)) {
                sameDigits = false;
            }
        }
        // Examples: 7777 is true through the same-character check, 1234 through the ascending
        // loop, 4321 through the descending loop, and 1357 fails all three and returns false.
        if (!sameDigits) {
            boolean ascendDigits = true;
            for (int i = 0; i < digits.length(); i++) {
                char c = digits.charAt(i);
                // Characters are parsed only once the same-character check fails, so a non-digit
                // throws NumberFormatException here, while a repeated non-digit such as aaaa
                // returns true.
                int d = Integer.parseInt("" + c);
                if (i > 0) {
                    char last = digits.charAt(i - 1);
                    int prevdigit = Integer.parseInt("" + last);
                    if (d != prevdigit + 1) {
                        ascendDigits = false;
                        break;
                    }
                }
            }
            if (!ascendDigits) {
                boolean descendingDigits = true;
                for (int i = 0; i < digits.length(); i++) {
                    char c = digits.charAt(i);
                    int d = Integer.parseInt("" + c);
                    if (i > 0) {
                        char last = digits.charAt(i - 1);
                        int prevdigit = Integer.parseInt("" + last);
                        if (d != prevdigit - 1) {
                            descendingDigits = false;
                            break;
                        }
                    }
                }
                if (!descendingDigits) {
                    isConsecutiveDigits = false;
                }
            }
        }
        return isConsecutiveDigits;
    }

    public static boolean isWithinTwentyYears(String dateBefore,
            String dateAfter) {
        boolean isWithinTwentyYears = true;
        try {
            Calendar begin = parseDate(dateBefore);
            Calendar end = parseDate(dateAfter);

            // The result is false only when start plus twenty years lands strictly before the end,
            // so a span of exactly twenty years still passes; a parse failure also gives false.
            begin.add(Calendar.YEAR, 20);
            if (begin.compareTo(end) < 0) {
                isWithinTwentyYears = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("PARSE DATE FORMAT ERROR " + ex.getMessage());
            isWithinTwentyYears = false;
        }
        return isWithinTwentyYears;
    }

    private static Calendar parseDate(String dateString) throws Exception {
        Calendar dateToCheck = Calendar.getInstance();
        // parse reads from the start of the text and throws ParseException when it cannot; the
        // local calendar then carries that instant.
        Date date = DATE_FORMAT.parse(dateString);
        dateToCheck.setTime(date);
        return dateToCheck;
    }

    /**
     * 验证身份证
     */
    public static boolean isValidIdCard(String idCard) {
        boolean isValidIdCard = false;
        // For 18-character numbers the first 17 digits are weighted by coff, and the weighted sum
        // modulo 11 selects the entry of verifyCode that must equal the character code of the last
        // character.
        int[] coff = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int[] verifyCode = { 49, 48, 88, 57, 56, 55, 54, 53, 52, 51, 50 };

        if (Pattern.matches("^\\d{17}[\\d|X]$", idCard)) {
            int sum = 0;
            // The loop stops before the last character, so a trailing X never reaches
            // Integer.valueOf.
            for (int i = 0; i < idCard.length() - 1; i++) {
                sum += Integer.valueOf(idCard.substring(i, i + 1))
                        * coff[i];
            }
            String last = idCard.substring(17, 18);
            if (verifyCode[sum % 11] == last.toCharArray()[0]) {
                isValidIdCard = true;
            }
        } else if (Pattern.matches("^\\d{15}$", idCard)) {
            // Fifteen-digit numbers hold a two-digit year, month and day at positions 6 to 11;
            // only that date is checked.
            int year = Integer.valueOf(idCard.substring(6, 8));
            int month = Integer.valueOf(idCard.substring(8, 10));
            int day = Integer.valueOf(idCard.substring(10, 12));
            // Date rolls an out-of-range month or day forward, so reading the fields back exposes
            // impossible dates: month 13 comes back as month 0 of the next year and fails.
            Date date = new Date(year, month - 1, day);
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            cal.setTime(date);
            // Date counts years from 1900, Calendar reports the full year
            boolean dateVar = !(cal.get(Calendar.YEAR) != year + 1900
                    || cal.get(Calendar.MONTH) != month - 1 || cal
                    .get(Calendar.DATE) != day);
            isValidIdCard = dateVar;
        }

        return isValidIdCard;
    }

    /**
     * 判断年龄是否满足18岁以上和80岁以下
     */

    public static boolean isValidAge(String date) {
        // The catch turns any failure, such as a null argument or non-digit birth digits, into
        // false.
        try {
            String inputStr = date;
            if (inputStr.contains("-"))
                inputStr = inputStr.replace("-", "");

            Calendar c = Calendar.getInstance();
            // max is the yyyyMMdd integer for today minus 18 years, and min goes back a further 62
            // years to today minus 80; in this form numeric order matches date order.
            c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);

            String maxStr = DATE_TIME_FORMAT.format(c.getTime());
            c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 62);
            String minStr = DATE_TIME_FORMAT.format(c.getTime());
            int max = Integer.valueOf(maxStr);
            int min = Integer.valueOf(minStr);

            // An 18-character string supplies eight birth digits at positions 6 to 13; a
            // 15-character one supplies six and is taken as 1900s. Any other length returns true
            // without a range check.
            if (inputStr.length() == 18) {
                int ip = Integer.parseInt(inputStr.substring(6, 14));
                // Both bounds are inclusive.
                return ip <= max && ip >= min;
            }

            if (inputStr.length() == 15) {
                int ip = Integer.parseInt("19".concat(inputStr
                        .substring(6, 12)));
                return ip <= max && ip >= min;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean containsDateDigits(String digits, String date) {
        boolean isContainsDateDigits = false;
        // Hyphens are stripped from the date first, so a yyyy-MM-dd date is found as its eight
        // digits anywhere in the string; a null argument throws.
        if (digits.contains(date.replace("-", ""))) {
            isContainsDateDigits = true;
        }
        return isContainsDateDigits;
    }
}
