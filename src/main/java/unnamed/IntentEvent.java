/*
 * Wraps an existing Intent so it can go wherever a BroadcastIntent is expected, such as
 * LocalBroadcastHelper.send.
 */
package unnamed;

import android.content.Intent;

/**
 * A ready-made Intent sent as a local broadcast.
 */
public class IntentEvent extends BroadcastIntent {
    public IntentEvent(Intent intent) {
        super(intent);
    }
}
