package unnamed;

/**
 * The base that most of the app's dialogs name; it is BaseDialogFragment.
 */
public class BaseDialogFragment2 extends BaseDialogFragment {
    @Override
    protected void populateDialog(android.app.Dialog dialog) {
        initDialog(dialog);
    }

    /** Fills the shown dialog's views: populateDialog under the name some dialogs use. */
    protected void initDialog(android.app.Dialog dialog) {
        setupDialog(dialog);
    }

    /** Whether a tap outside closes the dialog: isTouchOutsideCancelable under another name. */
    protected boolean isTouchDismissible() {
        return true;
    }

    @Override
    protected boolean isTouchOutsideCancelable() {
        return isTouchDismissible();
    }

    /** initDialog under the name PositionedDialogFragment uses. */
    protected void setupDialog(android.app.Dialog dialog) {
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        onThemeChanged();
    }

    /** The theme's part of applyTheme, under the name some dialogs use. */
    public void onThemeChanged() {
    }
}
