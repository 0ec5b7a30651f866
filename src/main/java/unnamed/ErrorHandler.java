package unnamed;

/**
 * Where screens report what went wrong: error and handle log the failure under the reporter's
 * name; debug marks that a step of the reporter ran.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void error(Object source, String message, Throwable t) {
        LogUtils.error(source, message, t);
    }

    public static void handle(Object source, String message, Throwable t) {
        LogUtils.error(source, message, t);
    }

    public static void debug(Object source) {
        LogUtils.trace(source);
    }
}
