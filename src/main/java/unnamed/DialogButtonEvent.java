/*
 * Narrows a DIALOG_BUTTON_CLICKED broadcast to the single test the settings screens need: whether
 * the confirm button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * A DIALOG_BUTTON_CLICKED broadcast as the settings screens read it.
 */
public class DialogButtonEvent extends DialogResult {
    public DialogButtonEvent(Intent intent) {
        super(intent);
    }

    /** Whether the confirm button of a dialogClass dialog over activity sent it. */
    public boolean matches(Activity activity, Class<?> dialogClass) {
        // False when the positive extra is missing, as well as when the dialog or screen differs.
        return isPositiveButtonClicked(activity, dialogClass);
    }
}
