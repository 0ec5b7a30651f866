/*
 * Builds on the parent's loading dialog and places a title on it: with a title bar, getTitle
 * becomes the dialog title; without one, it replaces the message. Subclasses override getTitle and
 * hasTitleBar to pick which.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * A loading dialog with a title; without a title bar the title is shown as its message.
 */
public class TitleDialogFragment extends LoadingDialogFragment {
    @Override
    protected Dialog createDialog() {
        // The cast depends on LoadingDialogFragment.createDialog returning a ProgressDialog.
        ProgressDialog dialog = (ProgressDialog) super.createDialog();
        if (hasTitleBar()) {
            dialog.setTitle(getTitle());
        } else if (getTitle() != null) {
            dialog.setMessage(getTitle());
        }
        return dialog;
    }

    protected String getTitle() {
        return null;
    }

    protected boolean hasTitleBar() {
        return true;
    }
}
