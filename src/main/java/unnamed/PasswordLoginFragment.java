/*
 * Runs the account-and-password login page. login checks the account, then the password length,
 * then either encodes the typed password with PasswordDigest or reuses a stored one. It passes the
 * result to the shared LoginController together with the account type worked out from the text.
 * When a saved password exists, the field shows a placeholder and savedPassword carries the real
 * value into login. Field text and savedPassword survive recreation through the saved-state
 * Bundle, and controller must be set before onActivityCreated.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.s.activity.portal.LoginPagerAdapter;
import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * Password Login Fragment
 */
public final class PasswordLoginFragment extends BaseLoginFragment {
    @ViewId(R.id.account_input) public RichInputCell accountInput;
    @ViewId(R.id.password_input) public RichInputCell passwordInput;
    @ViewId(R.id.hint) TextView errorText;
    @ViewId(R.id.forget_password) private TextView forgetPasswordView;
    @ViewId(R.id.agreement) private TextView agreementView;
    public LoginController controller;

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_password_login, null, false);
    }

    @Override
    protected final void setUpListeners() {
        super.setUpListeners();

        // The input views do not save their own state; their text comes back from the account and
        // password keys instead.
        accountInput.getInputView().setSaveEnabled(false);
        passwordInput.getInputView().setSaveEnabled(false);

        accountInput.setDelegate(inputDelegate);
        passwordInput.setDelegate(inputDelegate);

        // The account field gets passwordWatcher, which is an AccountTextWatcher; the password
        // field gets its own PasswordInputWatcher.
        accountInput.getInputView().addTextChangedListener(passwordWatcher);
        passwordInput.getInputView().addTextChangedListener(new PasswordInputWatcher(this));

        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
        agreementView.setOnClickListener(new PasswordAgreementClickListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            accountInput.getInputView().setText(savedInstanceState.getString("account"));
            passwordInput.getInputView().setText(savedInstanceState.getString("password"));
            // On recreation, savedPassword is read back. A missing key gives null, the same as
            // having no saved password.
            savedPassword = savedInstanceState.getString("saved_password");
        } else {
            accountInput.getInputView().setText(controller.getDefaultAccount(null));
            // On a first start, savedPassword comes from AccountStore, and the field text only
            // stands in for it.
            savedPassword = AccountStore.getSavedPassword();
            if (StringUtils.isNotEmpty(savedPassword)) {
                // placeholder text standing for the saved password
                passwordInput.getInputView().setText("jiaxue");
            }
        }
        if (controller.isPendingPage(LoginPagerAdapter.PageType.PASSWORD.ordinal())) {
            controller.onPageShown(LoginPagerAdapter.PageType.PASSWORD.ordinal());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account", accountInput.getInputText());
        outState.putString("password", passwordInput.getInputText());
        // savedPassword is stored only when it is set, so a null value stays null after a restore.
        if (savedPassword != null) {
            outState.putString("saved_password", savedPassword);
        }
    }

    /**
     * 校验帐号并显示提示信息
     */
    public final void validatePassword(boolean needToast) {
        // An empty or valid account shows the supported-accounts hint; an invalid one shows the
        // validator's message in error colour. With needToast set, the tip is hidden on the
        // account field, or on the password field once the account is valid.
        final String account = accountInput.getInputText();
        if (StringUtils.isEmpty(account)) {
            showAccountHint();
            if (needToast) {
                DisplayUtils.hideTip(accountInput.getInputView());
            }
        } else {
            // The account type is worked out from the text, and the validator checks the account
            // against that type.
            final ApeRegUtils.AccountType type = ApeRegUtils.getAccountType(account);
            final String error = InputValidator.validateAccount(getActivity(), type, account);
            if (StringUtils.isNotEmpty(error)) {
                showError(error, R.color.text_error);
                if (needToast) {
                    DisplayUtils.hideTip(accountInput.getInputView());
                }
            } else {
                showAccountHint();
                if (needToast) {
                    DisplayUtils.hideTip(passwordInput.getInputView());
                }
            }
        }
    }

    /**
     * 校验输入后用帐号密码登录
     */
    void login() {
        String account = accountInput.getInputText();
        String password = passwordInput.getInputText();
        // Empty fields are caught first, each with its own toast and event, before any format
        // check runs.
        if (StringUtils.isEmpty(account)) {
            ResourceHelper.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "blankaccount", false);
            ToastUtils.show(R.string.tip_account_empty, false);
        } else if (StringUtils.isEmpty(password)) {
            ResourceHelper.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "blankpassword", false);
            ToastUtils.show(R.string.tip_password_empty, false);
        } else {
            ApeRegUtils.AccountType type = ApeRegUtils.getAccountType(account);
            String error = InputValidator.validateAccount(getActivity(), type, account);
            if (StringUtils.isNotEmpty(error)) {
                // The message is compared with the email, phone and generic account strings only
                // to pick the log event; any message is then shown as a toast.
                if (error.equals(getString(R.string.tip_email_invalid))) {
                    ResourceHelper.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "invalidemail", false);
                } else if (error.equals(getString(R.string.tip_phone_invalid))) {
                    ResourceHelper.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "invalidphone", false);
                } else if (error.equals(getString(R.string.tip_account_invalid))) {
                    ResourceHelper.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "invalidaccount", false);
                }
                ToastUtils.show(error, false);
            } else {
                Context activity = getActivity();
                // The password is non-empty by this point, so the length check result always
                // replaces this empty-password default.
                String passwordError = activity.getString(CommonStrings.tip_password_empty);
                // 6 and 32 are the length bounds, and they also fill in the too-short and too-long
                // messages.
                String tooShort = activity.getString(CommonStrings.tip_password_too_short, Integer.valueOf(6));
                String tooLong = activity.getString(CommonStrings.tip_password_too_long, Integer.valueOf(32));
                if (!StringUtils.isEmpty(password)) {
                    passwordError = InputValidator.validateLength(password, 6, 32, tooShort, tooLong);
                }
                if (StringUtils.isNotEmpty(passwordError)) {
                    ResourceHelper.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "wrongpassword", false);
                    ToastUtils.show(passwordError, false);
                } else {
                    // Which value is sent depends only on savedPassword, not on what the field
                    // holds now.
                    String stored = savedPassword;
                    String encodedPassword;
                    try {
                        // a saved password is sent as it is, a typed one is encoded first
                        encodedPassword = StringUtils.isEmpty(stored) ? PasswordDigest.encode(password) : stored;
                    } catch (Exception e) {
                        // A failure while encoding is rethrown as unchecked, which ends the login
                        // attempt.
                        throw new RuntimeException(e);
                    }
                    controller.login(type, account, ApeRegUtils.LoginType.PASSWORD, encodedPassword,
                            "LoginRegister/PasswordLogin");
                }
            }
        }
    }

    /**
     * Hint text naming the kinds of account that are accepted.
     */
    private void showAccountHint() {
        showError("支持甲学/乙学/丙学帐号登录", R.color.text_hint);
    }

    private void showError(String message, int colorId) {
        errorText.setText(message);
        ThemePlugin.getInstance().applyTextColor(errorText, colorId);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackground((View) errorText, R.color.bg_section_hint);
        ThemePlugin.getInstance().applyBackground((View) forgetPasswordView, R.drawable.btn_primary_bg);
        ThemePlugin.getInstance().applyTextColor(forgetPasswordView, R.color.btn_primary_text);
        ThemePlugin.getInstance().applyTextColor(agreementView, R.color.section_action_enabled);
    }

    private InputCellDelegate inputDelegate = new PasswordInputDelegate(this);

    private AccountTextWatcher passwordWatcher = new AccountTextWatcher(this);

    /**
     * Saved password for the account, or null. A non-empty value is sent instead of an encoded
     * typed password.
     */
    String savedPassword = null;
}
