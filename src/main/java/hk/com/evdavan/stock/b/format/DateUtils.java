/*
 * Converts epoch times, 14-digit compact timestamps and calendar fields into display strings,
 * using static SimpleDateFormat instances that follow the default time zone. Methods taking
 * seconds multiply by 1000 before building a Date, while formatDateTime takes milliseconds
 * directly. Compact strings are parsed with the yyyyMMddHHmmss pattern and then reformatted. When
 * parsing fails, the input comes back unchanged, or an empty string for the time-of-day form.
 */
package hk.com.evdavan.stock.b.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Used only by formatDateSmart, for instants that do not fall exactly on midnight.
     */
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    private static final SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    public static String formatDateTime(long millis) {
        Date date = new Date(millis);
        return dateTimeFormat.format(date);
    }

    /**
     * Drops the time when the local hour and minute are both zero. For example, a 00:00 instant
     * prints as yyyy-MM-dd, while a 09:30 instant prints as yyyy-MM-dd 09:30.
     */
    public static String formatDateSmart(long seconds) {
        Date date = new Date(seconds * 1000);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(
                Calendar.MINUTE) == 0) ? dayFormat.format(date) : minuteFormat.format(date);
    }

    public static String formatDate(long seconds) {
        return dayFormat.format(new Date(seconds * 1000));
    }

    public static String formatTime(long seconds) {
        return timeFormat.format(new Date(seconds * 1000));
    }

    public static String formatCompactDate(Date date) {
        return compactDateFormat.format(date);
    }

    /**
     * Expects all 14 digits of yyyyMMddHHmmss and keeps only the day part. Text the formatter
     * cannot parse is returned as it was given.
     */
    public static String formatCompactToDay(String compactDateTime) {
        try {
            Date utcDate = compactDateTimeFormat.parse(compactDateTime);
            return dayFormat.format(utcDate);
        } catch (ParseException e) {
            return compactDateTime;
        }
    }

    /**
     * Right-pads shorter input with zeros to 14 characters, so a yyyyMMdd value becomes
     * yyyyMMdd000000 before formatting. Longer input is passed on as is. A null input makes
     * length() throw, and the catch then returns null.
     */
    public static String normalizeDateTime(String datePart) {
        try {
            if (datePart.length() < "00000000000000".length()) {
                datePart = datePart + ("00000000000000".substring(
                        datePart.length()));
            }
            return formatCompactToDay(datePart);
        } catch (Exception e) {
            return datePart;
        }
    }

    /**
     * Returns an empty string, not null, when the compact string cannot be parsed.
     */
    public static String toTimeOfDay(String compactDateTime) {
        String timeofDay = "";
        try {
            Date date = compactDateTimeFormat.parse(compactDateTime);
            timeofDay = timeOnlyFormat.format(date);
        } catch (ParseException e) {
        }

        return timeofDay;
    }

    public static String formatCalendar(Calendar calendar) {
        return formatSlashDate(calendar.get(Calendar.YEAR), calendar.get(
                Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The month is zero-based, as Calendar gives it, and nothing is zero-padded. So month 2 and
     * day 5 print as year/3/5.
     */
    public static String formatSlashDate(int year, int month, int day) {
        return year + "/" + (month + 1) + "/" + day;
    }

    /**
     * The Calendar starts at the current instant, so only year, month (zero-based) and day are
     * replaced. The output shows just the day, so the leftover time fields do not appear.
     */
    public static String formatDayFields(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return dayFormat.format(calendar.getTime());
    }
}
