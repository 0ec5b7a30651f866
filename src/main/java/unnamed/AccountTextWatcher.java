/*
 * Watches the account field of a PasswordLoginFragment and drops the stored password as soon as
 * the account text changes.
 */
package unnamed;

import android.text.Editable;

/**
 * A changed account drops the stored password that came with the old one (and its placeholder
 * text); an emptied account field shows the default hint again.
 */
final class AccountTextWatcher extends AfterTextWatcher {
    private final PasswordLoginFragment fragment;

    AccountTextWatcher(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The password field is emptied only while a stored password is still held, so later edits
        // leave a password the user typed alone.
        if (StringUtils.isNotEmpty(fragment.savedPassword)) {
            fragment.savedPassword = null;
            fragment.passwordInput.getInputView().setText("");
        }
        if (s.length() == 0) {
            fragment.validatePassword(true);
        }
    }
}
