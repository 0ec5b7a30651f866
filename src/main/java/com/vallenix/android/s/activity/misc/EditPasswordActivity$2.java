package com.vallenix.android.s.activity.misc;

import unnamed.BaseDialogFragment;
import unnamed.EditPasswordApiBase;
import unnamed.StringTitleFragment;
import unnamed.ToastHelper;

/**
 * Submits the new password with the SMS code as the proof; on success the screen closes.
 */
final class EditPasswordActivity$2 extends EditPasswordApiBase {
    final EditPasswordActivity activity;

    EditPasswordActivity$2(EditPasswordActivity activity, String phone, String vericode,
            String encryptedPassword) {
        super(vericode, encryptedPassword, phone);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        ToastHelper.showText("密码修改成功", false);
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return StringTitleFragment.class;
    }
}
