/*
 * Opens the user agreement page when tapped on the code login page, logging the click first.
 */
package unnamed;

import android.view.View;

/**
 * Opens the user agreement from the code page.
 */
final class CodeAgreementClickListener implements View.OnClickListener {
    private final CodeLoginFragment fragment;

    CodeAgreementClickListener(CodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is logged under the code login page before the agreement opens.
        ResourceHelper.getInstance().logClick("LoginRegister/CodeLogin", "agreement", false);
        NavigationHelper.startAgreement(fragment.getActivity());
    }
}
