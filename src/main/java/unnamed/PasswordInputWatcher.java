/*
 * Watches the password field and decides whether the stored password or the typed text is used.
 */
package unnamed;

import android.text.Editable;

/**
 * Once the password field holds anything but the placeholder of a stored password, the typed
 * text is what logs in: the stored password is dropped.
 */
final class PasswordInputWatcher extends AfterTextWatcher {
    /** The text PasswordLoginFragment shows in place of a stored password. */
    static final String PLACEHOLDER = "jiaxue";
    private final PasswordLoginFragment fragment;

    PasswordInputWatcher(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text other than the exact placeholder, including an empty field, clears
        // savedPassword. Text equal to the placeholder leaves it in place, so showing the
        // placeholder keeps the stored password.
        if (!PLACEHOLDER.equals(s.toString())) {
            fragment.savedPassword = null;
        }
    }
}
