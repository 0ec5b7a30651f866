/*
 * Gives each activity one ActivityState, created on first request. The states are held in a
 * WeakHashMap, so an entry goes away once its activity is no longer referenced elsewhere.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** What a screen's pages leave for it: a task to run once the page switch they asked for is done. */
public final class ActivityState {
    private static final Map<Activity, ActivityState> states = new WeakHashMap<Activity, ActivityState>();
    /**
     * Set and run by callers; this class never runs or clears it.
     */
    public Runnable pendingCallback;

    public static synchronized ActivityState of(Activity activity) {
        ActivityState state = states.get(activity);
        if (state == null) {
            state = new ActivityState();
            states.put(activity, state);
        }
        return state;
    }
}
