package unnamed;

/** Log lines of background tasks, under the source's name (LogUtils). */
public final class FbLogger {
    private FbLogger() {
    }

    public static void start(Object source) {
        LogUtils.debug(source, "start");
    }

    public static void warn(Object source, String message) {
        LogUtils.warn(source, message);
    }

    public static void error(Object source, String message, Throwable t) {
        LogUtils.error(source, message, t);
    }
}
