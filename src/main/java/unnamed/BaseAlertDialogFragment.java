/*
 * Builds a full-window translucent dialog from a layout. Once the dialog is shown, the subclass
 * sets up its views first, and then the two standard buttons are wired. Confirm and cancel both
 * dismiss the dialog; only cancel also runs callCallback.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog with the layout getLayoutId and two buttons: btn_secondary confirms, btn_primary
 * cancels. A null button text leaves that button to the subclass's initDialogViews.
 */
public abstract class BaseAlertDialogFragment extends BaseDialogFragment2 {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        dialog.setContentView(getLayoutId());
        return dialog;
    }

    @Override
    protected Dialog createDialog() {
        // Translucent with no title bar, so the layout draws the whole dialog, background
        // included.
        return new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
    }

    protected abstract int getLayoutId();

    protected abstract void initDialogViews(Dialog dialog);

    @Override
    protected void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);
        // Subclass setup runs first, so the standard buttons' text and listeners are applied
        // afterwards and override any the subclass set.
        initDialogViews(dialog);
        TextView confirm = (TextView) dialog.findViewById(R.id.btn_secondary);
        // A layout without this button, or a null text, leaves the button untouched.
        if (confirm != null && getConfirmText() != null) {
            confirm.setText(getConfirmText());
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClick();
                }
            });
        }
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_primary);
        if (cancel != null && getCancelText() != null) {
            cancel.setText(getCancelText());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick();
                }
            });
        }
    }

    protected String getConfirmText() {
        return getString(R.string.ok);
    }

    protected String getCancelText() {
        return getString(R.string.cancel);
    }

    protected void onConfirmClick() {
        dismiss();
    }

    protected void onCancelClick() {
        dismiss();
        // The dialog is dismissed first, then the callback runs. Confirm does not run the callback
        // unless a subclass adds it.
        callCallback();
    }
}
