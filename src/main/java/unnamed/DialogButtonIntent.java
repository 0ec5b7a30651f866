/*
 * Gives the button-event reader a second name and adds nothing to it.
 */
package unnamed;

import android.content.Intent;

/**
 * Reads a received DIALOG_BUTTON_CLICKED broadcast.
 */
public class DialogButtonIntent extends DialogButtonEvent {
    public DialogButtonIntent(Intent intent) {
        super(intent);
    }
}
