/*
 * Requests an SMS verification code for a phone. When the code is sent, or the server says one
 * already was, onCodeSent raises the send count, toasts the phone number, restarts the countdown
 * and focuses the code field. A server error instead shows the invalid-phone toast.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.s.R;

import unnamed.LoadingViews;
import unnamed.SendVerifyCodeApi;
import unnamed.ToastUtils;

/**
 * Sends the verification code. A code the server reports as already sent is handled like a
 * success, so the countdown still starts.
 */
final class PasswordCodeSendApi extends SendVerifyCodeApi {
	final EditPasswordActivity activity;

	PasswordCodeSendApi(EditPasswordActivity activity,
			String phone) {
		super(phone);
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(Object result) {
		// The parent's onSuccess receives the result cast to Void before the shared handling runs.
		super.onSuccess((Void) result);
		onCodeSent();
	}

	@Override
	protected final void onServerError() {
		// Only a toast: no count, countdown or focus change happens on this path.
		ToastUtils.show(R.string.tip_phone_invalid, false);
	}

	@Override
	protected final void onCodeAlreadySent() {
		onCodeSent();
	}

	private void onCodeSent() {
		// Each send increments veriTimes, restarts the 60-second countdown and moves focus to the
		// code field.
		activity.veriTimes = 1 + activity.veriTimes;
		ToastUtils.show("已发送短信验证码到\n" + activity.phoneInput.getInputText(), true);
		EditPasswordActivity.startCodeCountdown(activity, EditPasswordActivity.COUNTDOWN_SECONDS);
		LoadingViews.requestFocus(activity.vericodeInput.getInputView());
	}
}
