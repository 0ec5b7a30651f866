package unnamed;

/** Usage statistics of popups; ResourceHelper writes them. */
public final class StatLogger {
    private static final StatLogger instance = new StatLogger();

    public static StatLogger getInstance() {
        return instance;
    }

    public void logEvent(String page, String event, boolean once) {
        ResourceHelper.getInstance().logEvent(page, event, once);
    }

    public void logClick(String page, String element, boolean once) {
        ResourceHelper.getInstance().logClick(page, element, once);
    }

    /** label: the campaign the click belongs to. */
    public void logElementClick(String page, String element, String label) {
        ResourceHelper.getInstance().logEvent(page, element, label);
    }
}
