/*
 * Builds an indeterminate ProgressDialog whose text comes from getMessage. The text defaults to
 * the loading string, and subclasses change it by overriding getMessage.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * A spinner dialog with the message getMessage, shown while something loads.
 */
public class LoadingDialogFragment extends BaseDialogFragment {
    @Override
    protected Dialog createDialog() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getMessage());
        return dialog;
    }

    protected String getMessage() {
        return getString(R.string.loading);
    }
}
