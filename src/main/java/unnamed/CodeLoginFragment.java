/*
 * Runs the SMS code login page: the user enters a phone number, asks for a code, then signs in
 * with both. The get-code listener checks the number and calls SendVerifyCodeApi. On a sent or
 * already-sent reply it raises veriTimes and starts a resend countdown through CountdownTicker.
 * login checks both fields and passes a MOBILE account with a VERICODE login to the shared
 * LoginController, which must be assigned before onActivityCreated runs. Field text, veriTimes and
 * the remaining countdown survive recreation through the saved-state Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.s.activity.portal.LoginPagerAdapter;
import com.vallenix.android.uni.ui.input.ActionInputCell;
import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * Code Login Fragment
 */
public final class CodeLoginFragment extends BaseLoginFragment {
    @ViewId(R.id.mobile) public RichInputCell phoneInput;
    @ViewId(R.id.vericode) public ActionInputCell codeInput;
    @ViewId(R.id.hint) TextView hintText;
    @ViewId(R.id.register_hint) private TextView registerHintView;
    @ViewId(R.id.agreement) private TextView agreementView;
    public LoginController controller;
    private TextView getCodeButton;
    /**
     * Number of codes sent so far in this fragment. A value of 0 means none was requested, and
     * updateCodeButton uses that to pick the idle label.
     */
    int veriTimes = 0;
    /**
     * Holds the remaining resend seconds and the handler that ticks them down; onSaveInstanceState
     * stores its seconds value.
     */
    CountdownTicker countdownTicker = new CountdownTicker(this);

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_code_login, null, false);
    }

    @Override
    protected final void setUpListeners() {
        super.setUpListeners();

        // Turns off the input views' own state saving. Their text is put back from the mobile and
        // vericode keys in onActivityCreated instead.
        phoneInput.getInputView().setSaveEnabled(false);
        codeInput.getInputView().setSaveEnabled(false);

        phoneInput.getInputView().setOnClickListener(codeInputClickListener);
        codeInput.getInputView().setOnClickListener(codeInputClickListener);
        phoneInput.setDelegate(inputDelegate);
        codeInput.setDelegate(inputDelegate);
        phoneInput.getInputView().addTextChangedListener(phoneWatcher);
        codeInput.getInputView().addTextChangedListener(codeWatcher);
        // The code cell's action view serves as the get-code button. updateCodeButton reads this
        // field, so it must be set before that method runs.
        getCodeButton = codeInput.getActionView();
        getCodeButton.setOnClickListener(getCodeListener);

        registerHintView.setOnClickListener(new RegisterHintClickListener(this));
        agreementView.setOnClickListener(new CodeAgreementClickListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation, the text, send count and countdown come from the Bundle. A missing
        // veri_times or ticker key reads as 0, so no countdown restarts.
        if (savedInstanceState != null) {
            phoneInput.getInputView().setText(savedInstanceState.getString("mobile"));
            codeInput.getInputView().setText(savedInstanceState.getString("vericode"));
            veriTimes = savedInstanceState.getInt("veri_times");
            int ticker = savedInstanceState.getInt("ticker");
            if (ticker > 0) {
                startCountdown(ticker);
            }
        } else {
            // On a first start, the phone field gets the controller's default mobile account and
            // the button shows its idle state.
            phoneInput.getInputView().setText(controller.getDefaultAccount(ApeRegUtils.AccountType.MOBILE));
            updateCodeButton(0);
        }
        if (controller.isPendingPage(LoginPagerAdapter.PageType.VERICODE.ordinal())) {
            controller.onPageShown(LoginPagerAdapter.PageType.VERICODE.ordinal());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mobile", phoneInput.getInputText());
        outState.putString("vericode", codeInput.getInputText());
        // veri_times is left out when it is 0; the restore then reads the Bundle default of 0.
        if (veriTimes != 0) {
            outState.putInt("veri_times", veriTimes);
        }
        // seconds is saved even when it is 0, and the restore treats 0 as no countdown.
        if (countdownTicker != null) {
            outState.putInt("ticker", countdownTicker.seconds);
        }
    }

    /**
     * 校验输入后用手机验证码登录
     */
    void login() {
        String mobile = phoneInput.getInputText();
        String code = codeInput.getInputText();
        // The checks run in order and stop at the first failure, and each one logs its own event
        // label. Empty fields get a toast here, while the phone and code format checks receive the
        // activity and show nothing from this method.
        if (StringUtils.isEmpty(mobile)) {
            ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "blankphone", false);
            ToastUtils.show(R.string.tip_phone_empty, false);
        } else if (StringUtils.isEmpty(code)) {
            ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "blankcode", false);
            ToastUtils.show(R.string.tip_verify_code_empty, false);
        } else if (!InputValidator.checkPhone(getActivity(), mobile)) {
            ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "invalidphone", false);
        } else if (!InputValidator.checkVerifyCode(getActivity(), code)) {
            ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "wrongcode", false);
        } else {
            controller.login(ApeRegUtils.AccountType.MOBILE, mobile, ApeRegUtils.LoginType.VERICODE, code,
                    "LoginRegister/CodeLogin/RegLog");
        }
    }

    /**
     * 校验手机号码并显示提示信息
     */
    public final void validatePhone(boolean needToast) {
        // An empty or valid number shows the auto-register hint; an invalid one shows the
        // validator's message in error colour. With needToast set, the tip is hidden on the phone
        // field in the first two cases and on the code field when the number is valid.
        final String mobile = phoneInput.getInputText();
        if (StringUtils.isEmpty(mobile)) {
            showAutoRegHint();
            if (needToast) {
                DisplayUtils.hideTip(phoneInput.getInputView());
            }
        } else {
            final String error = InputValidator.validatePhone(getActivity(), mobile);
            if (StringUtils.isNotEmpty(error)) {
                showError(error, R.color.text_error);
                if (needToast) {
                    DisplayUtils.hideTip(phoneInput.getInputView());
                }
            } else {
                showAutoRegHint();
                if (needToast) {
                    DisplayUtils.hideTip(codeInput.getInputView());
                }
            }
        }
    }

    final void showAutoRegHint() {
        showError("未注册的手机号将自动注册", R.color.text_hint);
    }

    final void showError(String message, int colorId) {
        hintText.setText(message);
        ThemePlugin.getInstance().applyTextColor(hintText, colorId);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackground(hintText, R.color.bg_section_hint);
        ThemePlugin.getInstance().applyBackground(registerHintView, R.drawable.btn_primary_bg);
        ThemePlugin.getInstance().applyTextColor(registerHintView, R.color.btn_primary_text);
        ThemePlugin.getInstance().applyTextColor(agreementView, R.color.section_action_enabled);
    }

    private void startCountdown(int resendIntervalSeconds) {
        // The handler is created once and reused for every later countdown.
        if (countdownTicker.handler == null) {
            countdownTicker.handler = new CountdownHandler(countdownTicker);
        }
        countdownTicker.seconds = resendIntervalSeconds;
        // Drops any queued message 1 before sending a new one, so restarting the countdown leaves
        // only one pending message.
        countdownTicker.handler.removeMessages(1);
        countdownTicker.handler.sendEmptyMessage(1);
    }

    /**
     * @param remainSeconds 剩余的重发验证码的秒数
     */
    void updateCodeButton(int remainSeconds) {
        final int length = codeInput.getInputText().length();
        // With no time left, the label and enabled state depend on whether a code was ever
        // requested and whether a code is typed. Example: veriTimes 1, four digits typed and a
        // label still reading 请等待(1) give 请等待 and a disabled button. With the code field empty,
        // the button becomes 获取验证码 and is enabled.
        if (remainSeconds <= 0) {
            // 尚未请求过验证码，则初始化为获取验证码
            if (veriTimes == 0) {
                getCodeButton.setText("获取验证码");
                // 只有验证码输入为空，按钮才可用
                getCodeButton.setEnabled(length <= 0);
            } else if (length > 0) { // 已请求过验证码且已输入验证码，按钮不可用
                // A label starting with 请 is a wait label left over from the countdown, so the
                // wait text stays but loses its number.
                if (getCodeButton.getText().charAt(0) == '请') {
                    getCodeButton.setText("请等待");
                } else {
                    getCodeButton.setText("获取验证码");
                }
                getCodeButton.setEnabled(false);
            } else {
                getCodeButton.setText("获取验证码");
                getCodeButton.setEnabled(true);
            }
        } else { // 重发按钮倒计时中
            // During the countdown the label carries the seconds left, for example 请等待(42), and
            // the button stays disabled.
            getCodeButton.setText("请等待(" + remainSeconds + ")");
            getCodeButton.setEnabled(false);
        }
    }

    /**
     * Resend wait in seconds used by every countdown started after a send. It is static, so all
     * instances share it.
     */
    static int resendIntervalSeconds = 60;

    private View.OnClickListener getCodeListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            ResourceHelper.getInstance().logClick("LoginRegister/CodeLogin", "getCode", false);
            final String mobile = phoneInput.getInputText();
            final String error = InputValidator.validatePhone(getActivity(), mobile);
            // The error text is compared with the empty-phone and invalid-phone strings only to
            // choose the log event; any non-empty error is then shown as a toast.
            if (StringUtils.isNotEmpty(error)) {
                if (error.equals(getString(R.string.tip_phone_empty))) {
                    ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/GetCode", "blankphone", false);
                } else if (error.equals(getString(R.string.tip_phone_invalid))) {
                    ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/GetCode", "invalidphone", false);
                }
                ToastUtils.show(error, false);
            } else {
                new SendVerifyCodeApi(mobile) {
                    @Override
                    protected final void onSuccess(Object result) {
                        super.onSuccess((Void) result);
                        ResourceHelper.getInstance().logEvent("LoginRegister/CodeLogin/GetCode", "sent", false);
                        onCodeSent();
                    }

                    @Override
                    protected final void onServerError() { ToastUtils.show(R.string.tip_phone_invalid, false); }

                    @Override
                    protected final void onCodeAlreadySent() { onCodeSent(); }

                    private void onCodeSent() {
                        // Raising veriTimes here makes updateCodeButton use its requested-before
                        // branches once the countdown ends.
                        veriTimes++;
                        showError("已发送短信验证码到 " + phoneInput.getInputText(), R.color.text_success);
                        startCountdown(resendIntervalSeconds);
                        DisplayUtils.hideTip(codeInput.getInputView());
                    }
                }.call((FbActivity) getActivity());
            }
        }
    };

    private View.OnClickListener codeInputClickListener = new LoginInputClickListener(this);

    private InputCellDelegate inputDelegate = new CodeInputDelegate(this);

    private PhoneTextWatcher phoneWatcher = new PhoneTextWatcher(this);

    private PhoneTextWatcher codeWatcher = new CodeTextWatcher(this);
}
