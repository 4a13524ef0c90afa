/*
 * Decides whether a timestamp in seconds falls on a weekday inside one of two fixed daily
 * sessions, evaluated in GMT+8.
 */
package hk.com.evdavan.stock.portfolio;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * determine if the timestamp falls within a trading time
     * @param timestamp seconds since epoch
     * @return true, if it falls within trading time
     */
    public static boolean isTradingTime(final long timestamp)
    {
        final Calendar myCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Seconds become milliseconds here; a millisecond timestamp passed in would be read far in
        // the future.
        myCal.setTimeInMillis(timestamp * 1000L);
        return !isWeekend(myCal) && isWithinSession(myCal);
    }

    private static boolean isWeekend(final Calendar myCal) {
        final int dayOfWeek = myCal.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
    }

    private static boolean isWithinSession(final Calendar myCal) {
        // withTime keeps the checked time's seconds and milliseconds and the comparisons are
        // strict, so a session's first and last minutes are excluded: 09:15:30 equals its start
        // and fails, while 09:16:00 and 11:44:59 pass.
        final Calendar startMorning = withTime(myCal, 9, 15);
        final Calendar endMorning = withTime(myCal, 11, 45);

        final Calendar startAfternoon = withTime(myCal, 12, 45);
        final Calendar endAfternoon = withTime(myCal, 15, 15);
        return myCal.after(startMorning) && myCal.before(endMorning) ||
            myCal.after(startAfternoon) && myCal.before(endAfternoon);
    }

    private static Calendar withTime(final Calendar orig, final int h, final int m) {
        // Cloning leaves the checked calendar intact, so all four boundaries derive from the same
        // instant.
        final Calendar myCal = (Calendar) orig.clone();
        myCal.set(Calendar.HOUR_OF_DAY, h);
        myCal.set(Calendar.MINUTE, m);
        return myCal;
    }
}
