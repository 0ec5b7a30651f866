package unnamed;

/**
 * Errors that are logged and swallowed.
 */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void error(Object source, String message, Throwable t) {
        LogUtils.error(source, message, t);
    }
}
