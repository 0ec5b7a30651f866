/*
 * Stores the collect flag as a plain "value" extra on the intent, outside the bundle that
 * getBundle reads. getValue reads it back and gives false when it is absent.
 */
package unnamed;

import android.content.Intent;

/**
 * Asks the question screen to collect (true) or uncollect (false) the question shown.
 */
public class BooleanBroadcastIntent extends BroadcastIntent {
    public static final String ACTION = "switch_collect";

    public BooleanBroadcastIntent(boolean value) {
        super(ACTION);
        intent.putExtra("value", value);
    }

    public static boolean getValue(Intent intent) {
        return intent.getBooleanExtra("value", false);
    }
}
