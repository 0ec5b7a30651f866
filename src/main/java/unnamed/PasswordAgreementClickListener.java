/*
 * Logs the agreement tap under the password login page, then opens the agreement from the
 * fragment's activity.
 */
package unnamed;

import android.view.View;

/**
 * Opens the user agreement from the password page.
 */
final class PasswordAgreementClickListener implements View.OnClickListener {
    private final PasswordLoginFragment fragment;

    PasswordAgreementClickListener(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceHelper.getInstance().logClick("LoginRegister/PasswordLogin", "agreement", false);
        // Uses the activity the fragment is attached to when the click happens.
        NavigationHelper.startAgreement(fragment.getActivity());
    }
}
