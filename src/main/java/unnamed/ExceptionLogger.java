package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logs an error that a screen caught and went on from.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void logError(Context context, String message, Throwable e) {
        Log.e(context == null ? "app" : context.getClass().getSimpleName(), message, e);
    }
}
