/*
 * Submits a password change through EditPasswordApiBase with the SMS code, the encrypted password
 * and the phone, showing a StringTitleFragment while it runs. Success starts SuccessTipActivity
 * and finishes the edit screen with RESULT_OK. A failure that reaches onFailed starts
 * ErrorTipActivity after the parent's handling and leaves the edit screen open.
 */
package com.vallenix.android.s.activity.misc;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.uni.activity.addon.ErrorTipActivity;
import com.vallenix.android.uni.activity.addon.SuccessTipActivity;

import unnamed.BaseDialogFragment;
import unnamed.EditPasswordApiBase;
import unnamed.StringTitleFragment;

/**
 * Submits the new password with the SMS code as the proof; on success the screen gives way to the
 * success screen. A failure the statuses of EditPasswordApiBase don't tell (no network, a server
 * error) opens the error screen.
 */
final class PasswordChangeApi extends EditPasswordApiBase {
    final EditPasswordActivity activity;

    PasswordChangeApi(EditPasswordActivity activity, String phone, String vericode,
            String encryptedPassword) {
        // The parent takes the arguments in a different order (code, password, phone) from this
        // constructor (phone, code, password); keep them matched when changing either.
        super(vericode, encryptedPassword, phone);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        // The tip screen is started first and this screen then finishes, so leaving the tip screen
        // does not return to the edit form.
        activity.startActivity(new Intent(activity, SuccessTipActivity.class).putExtra("title", "修改密码")
                .putExtra("desc", "密码修改成功，下次登录请用新密码"));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        activity.startActivity(new Intent(activity, ErrorTipActivity.class).putExtra("title", "修改密码失败")
                .putExtra("desc", "请检查网络后重试"));
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return StringTitleFragment.class;
    }
}
