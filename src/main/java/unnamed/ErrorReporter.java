package unnamed;

import android.util.Log;

/**
 * Logs errors that the app catches and goes on after.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Object source, String message, Throwable e) {
        Log.e(source == null ? "app" : source.getClass().getSimpleName(), message, e);
    }

    public static void report(Object source, Throwable e) {
        report(source, "", e);
    }
}
