/*
 * Reads the phone input, lets InputValidator.checkPhone decide whether it may be used, and only
 * then asks EditPasswordActivity to send a verification code to it.
 */
package com.vallenix.android.s.activity.misc;

import android.view.View;

import unnamed.InputValidator;

/**
 * The send-code action: asks for an SMS code to the account's phone, once the number passes.
 */
final class SendCodeClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    SendCodeClickListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getInputText();
        // When checkPhone returns false, nothing is sent from here.
        if (InputValidator.checkPhone(activity, phone)) {
            EditPasswordActivity.sendVerifyCode(activity, phone);
        }
    }
}
