/*
 * Builds the broadcast a dialog sends when a button is pressed, carrying the dialog's class name,
 * its host activity's class name and whether the confirm button was pressed; DialogResult reads
 * these extras back.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * The DIALOG_BUTTON_CLICKED broadcast: which dialog class, shown over which activity, had its
 * confirm button clicked.
 */
public class DialogButtonClickIntent extends BroadcastIntent {
    public static final String ACTION = "DIALOG_BUTTON_CLICKED";
    static final String EXTRA_DIALOG = "dialog.class";
    static final String EXTRA_ACTIVITY = "dialog.activity";
    static final String EXTRA_POSITIVE = "dialog.positive";

    public DialogButtonClickIntent(DialogFragment dialog) {
        // With no flag given, the broadcast reports the confirm button.
        this(dialog, true);
    }

    public DialogButtonClickIntent(DialogFragment dialog, boolean positive) {
        super(ACTION);
        intent.putExtra(EXTRA_DIALOG, dialog.getClass().getName());
        // A dialog no longer attached has no activity, so the extra is left out and DialogResult's
        // activity test then fails for every screen.
        if (dialog.getActivity() != null) {
            intent.putExtra(EXTRA_ACTIVITY, dialog.getActivity().getClass().getName());
        }
        intent.putExtra(EXTRA_POSITIVE, positive);
    }
}
