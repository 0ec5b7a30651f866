/*
 * Confirmation dialog whose message depends on a boolean state argument, with fixed cancel and
 * confirm texts.
 */
package unnamed;

import android.os.Bundle;

public class StateDialogFragment extends MessageDialogFragment {
    @Override
    protected final String getContent() {
        return getArguments().getBoolean("state") ? getString(R.string.dialog_states_comfirm_new) : getString(R.string.dialog_states_comfirm);
    }

    @Override
    protected final String getCancelText() {
        return getString(R.string.button_cancel);
    }

    @Override
    protected final String getConfirmText() {
        return getString(R.string.button_confirm_complete);
    }

    /**
     * Despite its name, this returns only the argument bundle, which the caller supplies when
     * showing the dialog.
     */
    public static Bundle newInstance(boolean arg) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("state", arg);
        return arguments;
    }
}
