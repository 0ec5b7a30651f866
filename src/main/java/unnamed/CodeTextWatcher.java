/*
 * Redraws the get-code button after every edit of the code field, passing the countdown's current
 * seconds.
 */
package unnamed;

import android.text.Editable;

/**
 * The get-code button depends on whether a code is typed, so each change of the code field
 * redraws it with the countdown's seconds left.
 */
final class CodeTextWatcher extends PhoneTextWatcher {
    CodeTextWatcher(CodeLoginFragment fragment) {
        super(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The seconds are only read here; the countdown itself is not changed.
        fragment.updateCodeButton(fragment.countdownTicker.seconds);
    }
}
