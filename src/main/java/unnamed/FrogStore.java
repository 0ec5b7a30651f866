/*
 * An in-memory singleton log; every overload funnels into logEvent(page, action) and joins its
 * parts with slashes, so logClick(3, "home", "banner") stores "3/home/click/banner".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Usage events ("page/action") the app logs, kept in order for whoever reads them. */
public final class FrogStore {
    private static final FrogStore INSTANCE = new FrogStore();
    /**
     * The synchronized list lets several threads log at once; nothing removes entries, so the list
     * grows for the life of the process.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static FrogStore getInstance() {
        return INSTANCE;
    }

    public void logEvent(String page, String action) {
        events.add(page + "/" + action);
    }

    public void logEvent(int courseId, String page, String action) {
        logEvent(courseId + "/" + page, action);
    }

    public void logClick(int courseId, String page, String target) {
        logEvent(courseId + "/" + page, "click/" + target);
    }

    public void logPageClick(String page, String target) {
        logEvent(page, "click/" + target);
    }

    public List<String> getEvents() {
        // Returns a copy, so readers can iterate without the list's lock and don't see later
        // additions.
        return new ArrayList<String>(events);
    }
}
