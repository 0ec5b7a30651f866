/*
 * Routes focus and editor-action events from the two input cells of PasswordLoginFragment to its
 * validation and login.
 */
package unnamed;

import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * Leaving the account field checks it; the keyboard's action key in the password field logs in.
 */
final class PasswordInputDelegate implements InputCellDelegate {
    private final PasswordLoginFragment fragment;

    PasswordInputDelegate(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChanged(RichInputCell cell, boolean focused) {
        // Only losing focus on the account field triggers a check; gaining focus, or leaving the
        // password field, does nothing.
        if (!focused && cell == fragment.accountInput) {
            fragment.validatePassword(false);
        }
    }

    @Override
    public boolean onEditorAction(RichInputCell cell, int actionId) {
        // Returning false for any other field leaves its editor action to the default handling;
        // returning true marks the password field's action as consumed.
        if (cell != fragment.passwordInput) {
            return false;
        }
        fragment.login();
        return true;
    }
}
