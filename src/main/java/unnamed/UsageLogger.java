package unnamed;

/**
 * Click statistics; they go where ResourceHelper writes the others.
 */
public final class UsageLogger {
    private static final UsageLogger instance = new UsageLogger();

    public static UsageLogger getInstance() {
        return instance;
    }

    public void logClick(String page, String element) {
        ResourceHelper.getInstance().logClick(page, element);
    }
}
