/*
 * Logs a click event on the code-login page, naming which of its two inputs was tapped.
 */
package unnamed;

import android.view.View;

/**
 * Counts taps on the code page's inputs (phone or code field).
 */
final class LoginInputClickListener implements View.OnClickListener {
    private final CodeLoginFragment fragment;

    LoginInputClickListener(CodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the phone field's input is logged as "vericode".
        ResourceHelper.getInstance().logClick("LoginRegister/CodeLogin",
                v == fragment.phoneInput.getInputView() ? "mobile" : "vericode", false);
    }
}
