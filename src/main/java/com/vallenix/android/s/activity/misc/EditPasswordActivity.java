/*
 * Changes the account password using a verification code sent to the account phone, a new password
 * and its repeat. The phone field is filled from AccountManager and disabled, so only the code and
 * password fields are edited. submitPasswordChange checks the fields in a fixed order, encrypts
 * the password and passes phone, code and ciphertext to PasswordChangeApi. Code sending goes
 * through PasswordCodeSendApi, and static helpers wrap the private countdown and button-refresh
 * methods. Field texts, veriTimes and the ticker's seconds are written to the saved state, so a
 * recreated page resumes a running countdown.
 */
package com.vallenix.android.s.activity.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.CharUtils;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.input.ActionInputCell;
import com.vallenix.android.uni.ui.input.RichInputCell;

import unnamed.AccountManager;
import unnamed.CountdownTicker;
import unnamed.EditPasswordCountdownHandler;
import unnamed.InputValidator;
import unnamed.LogUtils;
import unnamed.PasswordEncryptor;
import unnamed.StringIds;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class EditPasswordActivity extends BaseActivity {
	private static final String TAG = EditPasswordActivity.class.getSimpleName();
	private static final String PASSWORD_CONFIRM_KEY = TAG + ".passsword_confirm";
	@ViewId(value = R.id.phone_input)
	RichInputCell phoneInput;
	@ViewId(value = R.id.vericode_input)
	ActionInputCell vericodeInput;
	@ViewId(value = R.id.password_input)
	RichInputCell passwordInput;
	@ViewId(value = R.id.confirm_input)
	RichInputCell confirmInput;
	@ViewId(value = R.id.send_code)
	private View sendCodeButton;
	private TextView sendCodeView;
	/**
	 * When this is zero, refreshSendButton enables the get-code label only while the code field is
	 * empty; only nonzero values are saved.
	 */
	int veriTimes = 0;
	static int COUNTDOWN_SECONDS = 60;
	/**
	 * Holds the remaining seconds that onSaveInstanceState reads and the handler that
	 * startCountdown creates the first time it is needed.
	 */
	private CountdownTicker ticker = new CountdownTicker(this);
	private View.OnClickListener sendCodeListener = new SendCodeClickListener(this);

	// Validates the inputs and submits the password change
	static void submitPasswordChange(EditPasswordActivity activity) {
		String phone = activity.phoneInput.getInputText();
		String vericode = activity.vericodeInput.getInputText();
		String password = activity.passwordInput.getInputText();
		String confirm = activity.confirmInput.getInputText();
		// The first empty field, checked as code, then new password, then repeat, shows its toast
		// and stops the method.
		if (StringUtils.isEmpty(vericode)) {
			ToastUtils.show(R.string.tip_verify_code_empty, false);
		} else if (StringUtils.isEmpty(password)) {
			ToastUtils.show("请输入新密码", false);
		} else if (StringUtils.isEmpty(confirm)) {
			ToastUtils.show("请重复密码", false);
		} else {
			// All three fields are known to be non-empty here, so control always reaches the
			// length check, and error ends as null or as one message.
			String error = "请输入新密码";
			String tooShort = activity.getString(StringIds.tip_password_too_short, Integer.valueOf(6));
			String tooLong = activity.getString(StringIds.tip_password_too_long, Integer.valueOf(32));
			if (!StringUtils.isEmpty(password)) {
				if (StringUtils.isEmpty(confirm)) {
					error = "请重复密码";
				} else {
					// The bounds are 6 and 32 characters. An empty result counts as passing;
					// otherwise it is the matching too-short or too-long text.
					error = InputValidator.checkLength(password, 6, 32, tooShort, tooLong);
					if (StringUtils.isEmpty(error)) {
						// The password must contain both a digit and a letter
						boolean hasLetter = false;
						boolean hasDigit = false;
						// The loop stops as soon as both kinds are seen: for "abc123" it ends
						// after index 3. Characters that are neither digit nor letter are ignored.
						for (int index = 0; (!hasDigit || !hasLetter) && index < password.length(); index++) {
							char c = password.charAt(index);
							if (CharUtils.isDigit(c)) {
								hasDigit = true;
							} else if (CharUtils.isLetter(c)) {
								hasLetter = true;
							}
						}
						if (hasDigit && hasLetter) {
							error = null;
						} else {
							error = "密码需包含数字和字母，不少于6位";
						}
					} else if (error.equals(tooShort)) {
						error = "密码需包含数字和字母，不少于6位";
					}
					// The repeat is compared only when length and character rules passed, so a
					// mismatch message never hides an earlier error.
					if (!StringUtils.isNotEmpty(error)) {
						if (!password.equals(confirm)) {
							error = "新密码与重复密码不一致";
						} else {
							error = null;
						}
					}
				}
			}
			if (StringUtils.isNotEmpty(error)) {
				// The rule message is shown with a line break inserted for display.
				if ("密码需包含数字和字母，不少于6位".equals(error)) {
					ToastUtils.show("密码需包含数字和字母，\n不少于6位", false);
				} else {
					ToastUtils.show(error, false);
				}
			} else if (InputValidator.validateVerifyCode(activity, vericode)) {
				String encryptedPassword;
				try {
					encryptedPassword = PasswordEncryptor.encrypt(password);
				} catch (Exception e) {
					LogUtils.error(activity, "", e);
					return;
				}
				new PasswordChangeApi(activity, phone, vericode, encryptedPassword).call(activity);
			}
		}
	}

	public static void updateSendButton(EditPasswordActivity activity, int countdown) {
		activity.refreshSendButton(countdown);
	}

	static void sendVerifyCode(EditPasswordActivity activity, String phone) {
		new PasswordCodeSendApi(activity, phone).call(activity);
	}

	static void startCodeCountdown(EditPasswordActivity activity, int countdown) {
		activity.startCountdown(countdown);
	}

	@Override
	public final String getPageName() {
		return "ChangePassword";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_edit_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With saving off, the views do not restore their own text; field values come only from
		// the bundle keys read below.
		this.phoneInput.getInputView().setSaveEnabled(false);
		this.vericodeInput.getInputView().setSaveEnabled(false);
		this.passwordInput.getInputView().setSaveEnabled(false);
		this.confirmInput.getInputView().setSaveEnabled(false);
		EditText phoneView = this.phoneInput.getInputView();
		phoneView.setText(AccountManager.getAccount());
		this.phoneInput.getInputView().setEnabled(false);
		this.sendCodeView = this.vericodeInput.getActionView();
		this.sendCodeView.setOnClickListener(this.sendCodeListener);
		this.sendCodeButton.setOnClickListener(new PasswordConfirmClickListener(this));
		String password;
		if (savedInstanceState != null) {
			password = savedInstanceState.getString("vericode");
			this.vericodeInput.getInputView().setText(password);

			password = savedInstanceState.getString("password");
			this.passwordInput.getInputView().setText(password);

			password = savedInstanceState.getString(PASSWORD_CONFIRM_KEY);
			this.confirmInput.getInputView().setText(password);

			// getInt returns 0 when the key is absent, which matches onSaveInstanceState skipping
			// a zero veriTimes.
			this.veriTimes = savedInstanceState.getInt("veri_times");
			int savedTicker = savedInstanceState.getInt("ticker");
			// A saved value above zero restarts the countdown from those seconds; otherwise the
			// button is drawn in its idle state.
			if (savedTicker > 0) {
				startCountdown(savedTicker);
			} else {
				refreshSendButton(0);
			}
		} else {
			refreshSendButton(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("vericode", this.vericodeInput.getInputText());
		outState.putString("password", this.passwordInput.getInputText());
		outState.putString(PASSWORD_CONFIRM_KEY, this.confirmInput.getInputText());
		if (this.veriTimes != 0) {
			outState.putInt("veri_times", this.veriTimes);
		}
		if (this.ticker != null) {
			outState.putInt("ticker", this.ticker.seconds);
		}
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		ThemePlugin.getInstance().applyBackground(this.sendCodeButton, R.drawable.btn_primary_bg);
		ThemePlugin.getInstance().applyTextColor((TextView) this.sendCodeButton, R.color.btn_primary_text);
	}

	private void startCountdown(int countdown) {
		CountdownTicker ticker = this.ticker;
		// The handler is created once and reused. Pending message-1 entries are removed before
		// sending, so only the fresh one is queued.
		if (ticker.handler == null) {
			ticker.handler = new EditPasswordCountdownHandler(ticker);
		}
		ticker.seconds = countdown;
		ticker.handler.removeMessages(1);
		ticker.handler.sendEmptyMessage(1);
	}

	private void refreshSendButton(int countdown) {
		// With countdown 45 the label reads "请等待(45)" and is disabled. At zero or below, a code
		// already requested (veriTimes nonzero) with text typed in the code field leaves the
		// button disabled. An empty code field re-enables the get-code label.
		int inputLength = this.vericodeInput.getInputText().length();
		if (countdown <= 0) {
			if (this.veriTimes == 0) {
				sendCodeView.setText("获取验证码");
				sendCodeView.setEnabled(inputLength <= 0);
			} else if (inputLength > 0) {
				// The wait label starts with '请', so a finished countdown with a typed code keeps
				// the plain wait label instead of the get-code one.
				if (sendCodeView.getText().charAt(0) == '请') {
					sendCodeView.setText("请等待");
				} else {
					sendCodeView.setText("获取验证码");
				}
				sendCodeView.setEnabled(false);
			} else {
				sendCodeView.setText("获取验证码");
				sendCodeView.setEnabled(true);
			}
		} else {
			sendCodeView.setText("请等待" + '(' + countdown + ')');
			sendCodeView.setEnabled(false);
		}
	}

}
