package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed account drops the stored password that came with the old one (and its placeholder
 * text); an emptied account field shows the default hint again.
 */
final class AccountTextWatcher implements TextWatcher {
    private final PasswordLoginFragment fragment;

    AccountTextWatcher(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StrUtils.isNotEmpty(fragment.savedPassword)) {
            fragment.savedPassword = null;
            fragment.passwordInput.getInputView().setText("");
        }
        if (s.length() == 0) {
            fragment.validatePassword(true);
        }
    }
}
