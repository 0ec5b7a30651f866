package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the password field holds anything but the placeholder of a stored password, the typed
 * text is what logs in: the stored password is dropped.
 */
final class PasswordInputWatcher implements TextWatcher {
    /** The text PasswordLoginFragment shows in place of a stored password. */
    static final String PLACEHOLDER = "jiaxue";
    private final PasswordLoginFragment fragment;

    PasswordInputWatcher(PasswordLoginFragment fragment) {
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
        if (!PLACEHOLDER.equals(s.toString())) {
            fragment.savedPassword = null;
        }
    }
}
