/*
 * Formats times and tells today and yesterday apart in the device's default zone. isToday and
 * isYesterday both reduce to daysBefore, which moves both moments to their local midnight and
 * counts the days between them. Dates in yyyy-MM-dd come from TimeFormatter, so both classes
 * produce the same date text.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and times as the app shows them, in the device's time zone.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** "2026年05月07日 星期四": the date, a space, the weekday. */
    public static String formatFullDate(long time) {
        // With Locale.CHINA, the EEEE pattern prints the full weekday name in Chinese.
        return new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(time);
    }

    /** The time of day now, "08:05". */
    public static String currentTimeText() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
    }

    public static String formatDate(long time) {
        // Delegates so that this class and TimeFormatter format dates identically.
        return TimeFormatter.formatDate(time);
    }

    public static boolean isToday(long time) {
        return daysBefore(time) == 0;
    }

    public static boolean isYesterday(long time) {
        return daysBefore(time) == 1;
    }

    /** How many calendar days before today the time falls (negative: later). */
    private static int daysBefore(long time) {
        // The round absorbs daylight-saving days: a 23-hour gap gives 82800000 / 86400000.0 =
        // 0.958, which rounds to 1, so it still counts as one day.
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / 86400000.0);
    }

    private static long startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Zeroing the time fields in the default zone gives local midnight, so two moments on the
        // same day map to the same value.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
