/*
 * Passes a caught error, its message and the screen's context on to LogUtils.error.
 */
package unnamed;

import android.content.Context;

/**
 * Logs an error that a screen caught and went on from.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void logError(Context context, String message, Throwable e) {
        LogUtils.error(context, message, e);
    }
}
