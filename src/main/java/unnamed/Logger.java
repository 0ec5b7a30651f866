package unnamed;

/** Logging under the names some classes use; LogUtils does it. */
public final class Logger {
    private Logger() {
    }

    public static void error(Object source, String message, Throwable t) {
        LogUtils.error(source, message, t);
    }

    public static void warn(Object source, String message) {
        LogUtils.warn(source, message);
    }

    public static void trace(Object source) {
        LogUtils.trace(source);
    }
}
