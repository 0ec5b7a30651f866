/*
 * Logs the click, shows the toast, and then switches the login pager to the verification-code
 * page.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.s.activity.portal.LoginPagerAdapter;

/**
 * A forgotten password: the user is sent to the SMS code page, whose login needs no password
 * (the password can then be changed in the settings).
 */
final class ForgetPasswordClickListener implements View.OnClickListener {
    private final PasswordLoginFragment fragment;

    ForgetPasswordClickListener(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceHelper.getInstance().logClick("LoginRegister/PasswordLogin", "forgetPassword", false);
        ToastUtils.show("可用短信验证码登录，登录后在设置中修改密码", false);
        // The page index is the PageType ordinal, so the enum order must match the pager's page
        // order.
        fragment.controller.showPage(LoginPagerAdapter.PageType.VERICODE.ordinal());
    }
}
