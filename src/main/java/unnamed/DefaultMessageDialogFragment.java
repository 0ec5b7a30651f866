/*
 * Non-cancelable message dialog with a fixed title and message from string resources and a single
 * confirm button.
 */
package unnamed;

public class DefaultMessageDialogFragment extends MessageDialogFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.dialog_default_title);
    }

    @Override
    public final String getContent() {
        return getString(R.string.dialog_default_message);
    }

    @Override
    protected final String getConfirmText() {
        return getString(R.string.button_dialog_secondary);
    }

    @Override
    protected final String getCancelText() {
        // A null cancel text makes MessageDialogFragment hide that button and the divider, and
        // gives the confirm button the full-width background.
        return null;
    }

    @Override
    protected final boolean isDialogCancelable() {
        return false;
    }
}
