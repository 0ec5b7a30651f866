package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the phone number of the code login page once it is empty or complete (11 digits);
 * while it is being typed the page shows its auto-register hint.
 */
class PhoneTextWatcher implements TextWatcher {
    final CodeLoginFragment fragment;

    PhoneTextWatcher(CodeLoginFragment fragment) {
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
        if (s.length() == 0 || s.length() >= 11) {
            fragment.validatePhone(true);
        } else {
            fragment.showAutoRegHint();
        }
    }
}
