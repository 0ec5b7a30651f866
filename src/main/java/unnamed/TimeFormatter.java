/*
 * Turns millisecond timestamps into display strings and day numbers. Every method builds its own
 * SimpleDateFormat with Locale.CHINA, so no calls share formatter state, and each uses the
 * device's default time zone. currentDate and isToday both work through the yyyyMMdd pattern, so a
 * stored day and today's day are compared in the same form. getBuildNumber is also here and only
 * turns the app's version code into a string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** When a task was published, e.g. "03月05日 08:30". */
    public static String formatPublishTime(long time) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** A moment (ms) as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Today as the number yyyyMMdd (20240131), the one date format of stored days. */
    public static int currentDate() {
        // Parsing yyyyMMdd as an int gives numbers that sort in date order, because year, month
        // and day appear from most to least significant digits.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    /** The day it is now, as currentDate() gives it. */
    public static int now() {
        // Just another name for currentDate; the two always return the same value.
        return currentDate();
    }

    /** A moment (ms) as "MM-dd HH:mm". */
    public static String format(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The app's build number: its installed version code. */
    public static String getBuildNumber() {
        return String.valueOf(AppInfo.getVersionCode());
    }

    /** Whether a moment (ms) falls on today's date. */
    public static boolean isToday(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Both sides are formatted with the same formatter and zone, so two moments match exactly
        // when they fall on the same local calendar day.
        return day.format(new Date(time)).equals(day.format(new Date()));
    }

    /** A moment (ms) as "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static int getCurrentYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** The start of a day; month counts from 0 (January). */
    public static Date createDate(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond fields, so the result is
        // midnight at the start of that day in the default zone.
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }
}
