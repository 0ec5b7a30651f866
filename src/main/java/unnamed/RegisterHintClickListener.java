/*
 * Logs the click, then asks the fragment's controller to show the password page, identified by the
 * PASSWORD constant's ordinal.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.s.activity.portal.LoginPagerAdapter;

/**
 * The code page's link for those who have an account: it switches to the password page.
 */
final class RegisterHintClickListener implements View.OnClickListener {
    private final CodeLoginFragment fragment;

    RegisterHintClickListener(CodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceHelper.getInstance().logClick("LoginRegister/CodeLogin", "passwordLogin", false);
        // The page index is the enum ordinal, so LoginPagerAdapter's pages must follow PageType's
        // order.
        fragment.controller.showPage(LoginPagerAdapter.PageType.PASSWORD.ordinal());
    }
}
