/*
 * A single-method callback that receives each delivered broadcast Intent.
 */
package unnamed;

import android.content.Intent;

/** Something that takes the local broadcasts it registered for. */
public interface IntentReceiver {
    void onReceive(Intent intent);
}
