/*
 * Base for two-button confirm dialogs. onCreateDialog builds the window from createDialog and
 * fills it with the subclass's getLayoutId layout. onDialogShown lets the subclass set up its
 * views first, then labels and wires the confirm and cancel buttons. Subclasses change behaviour
 * by overriding the text getters, the click handlers and shouldDismissOnClick.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;

public abstract class BaseConfirmDialog extends BaseDialogFragment2 {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = createDialog();
        LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());
        View contentView = inflater.inflate(getLayoutId(), null);
        dlg.setContentView(contentView);
        return dlg;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);
        initDialogViews(dialog);
        // The layout from getLayoutId must contain TextViews with the ids dialog_confirm and
        // dialog_cancel; findViewById returns null otherwise and the setText call throws.
        TextView okButton = (TextView) dialog.findViewById(R.id.dialog_confirm);
        okButton.setText(getConfirmText());
        TextView cancelButton = (TextView) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setText(getCancelText());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    protected Dialog createDialog() {
        return new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
    }

    protected abstract int getLayoutId();

    protected abstract void initDialogViews(Dialog dialog);

    protected String getConfirmText() {
        return getString(R.string.ok);
    }

    protected String getCancelText() {
        return getString(R.string.cancel);
    }

    protected void onConfirmClick() {
        if (shouldDismissOnClick()) {
            dismiss();
        }
    }

    /**
     * Cancel runs callCallback whether or not the dialog dismisses. onConfirmClick does not call
     * it, so a subclass adds its confirm action by overriding onConfirmClick.
     */
    public void onCancelClick() {
        if (shouldDismissOnClick()) {
            dismiss();
        }
        callCallback();
    }

    public boolean shouldDismissOnClick() {
        return true;
    }
}
