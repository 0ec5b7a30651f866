/*
 * Wraps a received dialog broadcast and compares its extras, written by DialogButtonClickIntent,
 * with a given dialog class and screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reads a DIALOG_BUTTON_CLICKED broadcast: which dialog sent it and with what arguments.
 */
public class DialogResult extends BroadcastIntent {
    public DialogResult(Intent intent) {
        super(intent);
    }

    /** True when the click came from a dialog of that class shown over this activity. */
    public boolean isFromDialog(Activity activity, Class<?> dialogClass) {
        // Both names must match exactly; a missing extra gives null, which equals no class name,
        // so the test fails.
        return dialogClass.getName().equals(intent.getStringExtra(DialogButtonClickIntent.EXTRA_DIALOG))
                && activity.getClass().getName().equals(intent.getStringExtra(DialogButtonClickIntent.EXTRA_ACTIVITY));
    }

    public boolean isPositiveButtonClicked(Activity activity, Class<?> dialogClass) {
        // A broadcast without the positive flag counts as not confirmed.
        return isFromDialog(activity, dialogClass)
                && intent.getBooleanExtra(DialogButtonClickIntent.EXTRA_POSITIVE, false);
    }

    public Bundle getArguments() {
        return getBundle();
    }
}
