/*
 * Sends messages to Android's Log at error, warn, debug and verbose levels, tagged with the
 * caller's class name.
 */
package unnamed;

import android.util.Log;

/**
 * Logging under the simple class name of the object that logs.
 */
public final class LogUtils {
    private LogUtils() {
    }

    private static String tag(Object source) {
        // A null source still logs, under the fixed tag "app".
        if (source == null) {
            return "app";
        }
        // A Class is named by itself, so LotteryCardAdapter.class gives "LotteryCardAdapter"; any
        // other object gives its runtime class's name, which is empty for an anonymous class.
        return (source instanceof Class ? (Class<?>) source : source.getClass()).getSimpleName();
    }

    public static void error(Object source, String message, Throwable t) {
        Log.e(tag(source), message, t);
    }

    public static void error(Object source, String message) {
        Log.e(tag(source), message);
    }

    public static void warn(Object source, String message) {
        Log.w(tag(source), message);
    }

    public static void debug(Object source, String message) {
        Log.d(tag(source), message);
    }

    /** Marks that a path ran. */
    public static void trace(Object source) {
        // Verbose level, with the fixed message "trace".
        Log.v(tag(source), "trace");
    }
}
