/*
 * Collects distinct action names in the order they were first added and turns them into an
 * IntentFilter. The add, addReceiver, addConfig and register variants all go through addAction and
 * return this for chaining.
 */
package unnamed;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast actions a screen, fragment or dialog listens to. Its owner receives each of
 * them in its own onBroadcast.
 */
public class BroadcastConfig {
    private final List<String> actions = new ArrayList<String>();

    public BroadcastConfig addAction(String action, Object receiver) {
        // Duplicates are skipped, so adding "a", "b", "a" keeps [a, b].
        if (!actions.contains(action)) {
            actions.add(action);
        }
        return this;
    }

    public BroadcastConfig add(String action, Object receiver) {
        return addAction(action, receiver);
    }

    public BroadcastConfig addReceiver(String action, Object receiver) {
        return addAction(action, receiver);
    }

    public BroadcastConfig addConfig(String action, Object receiver) {
        return addAction(action, receiver);
    }

    public BroadcastConfig register(String action, Object receiver) {
        return addAction(action, receiver);
    }

    /**
     * This is the live list, so changes made to it show up in later toFilter calls.
     */
    public List<String> getActions() {
        return actions;
    }

    /**
     * A new filter is built on every call.
     */
    public IntentFilter toFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }
}
