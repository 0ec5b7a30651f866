/*
 * Writes caught errors to the Android error log, tagged with the simple class name of their
 * source.
 */
package unnamed;

import android.util.Log;

/**
 * Logs errors that the app catches and goes on after.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Object source, String message, Throwable e) {
        // A null source logs under the tag "app".
        Log.e(source == null ? "app" : source.getClass().getSimpleName(), message, e);
    }

    /** Notes in the log that source is at work, so errors logged after it read in context. */
    public static void register(Object source) {
        Log.d("app", "at " + source.getClass().getSimpleName());
    }

    public static void report(Object source, Throwable e) {
        // Logs with an empty message.
        report(source, "", e);
    }
}
