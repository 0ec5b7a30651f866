/*
 * Singleton holding a map of views by key; clear() empties the map for everyone sharing the
 * instance.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache of views kept by key between screens; clear() drops them.
 */
public final class ViewHelper {
    private static final ViewHelper instance = new ViewHelper();
    private final Map<String, View> views = new HashMap<String, View>();

    public static ViewHelper getInstance() {
        return instance;
    }

    public void clear() {
        views.clear();
    }
}
