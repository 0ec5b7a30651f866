/*
 * Watches the phone field of the code login page.
 */
package unnamed;

import android.text.Editable;

/**
 * Checks the phone number of the code login page once it is empty or complete (11 digits);
 * while it is being typed the page shows its auto-register hint.
 */
class PhoneTextWatcher extends AfterTextWatcher {
    final CodeLoginFragment fragment;

    PhoneTextWatcher(CodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A field that is empty or has at least 11 characters counts as finished: 11 digits are
        // validated. Anywhere from 1 to 10 characters shows the hint instead.
        if (s.length() == 0 || s.length() >= 11) {
            fragment.validatePhone(true);
        } else {
            fragment.showAutoRegHint();
        }
    }
}
