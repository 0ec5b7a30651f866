/*
 * Callback that a share dialog's host receives once the dialog is on screen.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

/** Told of a share dialog just shown, to tie its targets to what is shared. */
public interface ShareDialogListener {
    void onShow(DialogFragment dialog);
}
