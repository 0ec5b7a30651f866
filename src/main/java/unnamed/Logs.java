package unnamed;

/** Logging under the name of the class or object that logs; LogUtils does the writing. */
public final class Logs {
    private Logs() {
    }

    public static void error(Object source, String message) {
        LogUtils.logError(source, message);
    }

    public static void trace(Object source) {
        LogUtils.trace(source);
    }
}
