/*
 * Wraps a received dialog broadcast and tests only which dialog class and host screen sent it,
 * ignoring which button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads a dialog broadcast (DIALOG_CANCELED, DIALOG_BUTTON_CLICKED): which dialog, over which
 * screen.
 */
public class DialogBroadcast extends DialogResult {
    public DialogBroadcast(Intent intent) {
        super(intent);
    }

    /** Whether it came from a dialog of dialogClass shown over activity's class of screen. */
    public boolean isFrom(Activity activity, Class<?> dialogClass) {
        // The positive flag is not checked, so a broadcast for either button matches.
        return isFromDialog(activity, dialogClass);
    }
}
