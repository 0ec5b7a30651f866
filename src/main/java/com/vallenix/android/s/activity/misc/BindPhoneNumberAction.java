/*
 * Runs the whole binding from one execute call. It inflates the dialog, wires the send-code button
 * to SendVerifyCodeApi, and on the positive button sends phone and code through BindPhoneApi. Both
 * requests go through call(activity) and report only through toasts, except a successful bind,
 * which also stores the phone as the user name and tells the callback. InputValidator checks the
 * trimmed input before either request goes out.
 */
package com.vallenix.android.s.activity.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.R;

import unnamed.AccountManager;
import unnamed.ActionCallback;
import unnamed.ApiResponse;
import unnamed.BasePostApi;
import unnamed.Config;
import unnamed.InputValidator;
import unnamed.SendVerifyCodeApi;
import unnamed.ToastUtils;

/**
 * Binds a phone number to the account: a dialog takes the number and the SMS code sent to it;
 * once the server has checked the code, the phone becomes the account's name and the callback
 * hears onActionDone.
 */
public class BindPhoneNumberAction {
    private final FbActivity activity;
    /**
     * Optional and read only when the bind succeeds, so it may be set after execute as long as
     * that happens before the reply.
     */
    private ActionCallback callback;

    public BindPhoneNumberAction(FbActivity activity) {
        this.activity = activity;
    }

    public void setOnActionCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_phone, null);
        final EditText phoneInput = (EditText) view.findViewById(R.id.bind_phone_input);
        final EditText codeInput = (EditText) view.findViewById(R.id.bind_code_input);
        view.findViewById(R.id.bind_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap checks the current phone and asks for a new code; the server may answer
                // that one was already sent.
                final String phone = phoneInput.getText().toString().trim();
                if (InputValidator.checkPhone(activity, phone)) {
                    // phone is captured here, so the success toast names the number the code went
                    // to even if the field is edited meanwhile.
                    new SendVerifyCodeApi(phone) {
                        @Override
                        protected void onSuccess(Object result) {
                            ToastUtils.show("已发送短信验证码到\n" + phone, true);
                        }

                        @Override
                        protected void onServerError() {
                            ToastUtils.show(R.string.tip_phone_invalid, false);
                        }

                        @Override
                        protected void onCodeAlreadySent() {
                            ToastUtils.show("验证码已发送，请查收短信", false);
                        }
                    }.call(activity);
                }
            }
        });
        new AlertDialog.Builder(activity).setTitle("绑定手机").setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The phone is checked again because it may have changed since the code
                        // was sent; the request goes out only when both checks pass.
                        String phone = phoneInput.getText().toString().trim();
                        String code = codeInput.getText().toString().trim();
                        if (InputValidator.checkPhone(activity, phone)
                                && InputValidator.validateVerifyCode(activity, code)) {
                            new BindPhoneApi(phone, code).call(activity);
                        }
                    }
                }).show();
    }

    /** Binds the phone; 403 a wrong code, 408 an expired one, 409 a phone bound to another account. */
    private final class BindPhoneApi extends BasePostApi {
        private final String phone;

        BindPhoneApi(String phone, String code) {
            super(Config.getInstance().getUrl("/accounts/phone"), new Form(phone, code));
            this.phone = phone;
        }

        @Override
        protected Object parseResponse(ApiResponse response) {
            // The reply body is not used, so onSuccess receives null.
            return null;
        }

        @Override
        protected void onSuccess(Object result) {
            // Stores the bound phone as the account's user name before the callback runs, so the
            // callback already sees it.
            AccountManager.setUserName(phone);
            ToastUtils.show("绑定成功", false);
            if (callback != null) {
                callback.onActionDone();
            }
        }

        @Override
        protected boolean onHttpStatusException(HttpStatusException e) {
            // Returns true when the error was shown here; for any other status it returns false,
            // so the exception is not treated as handled.
            if (e.getStatusCode() == 403) {
                ToastUtils.show(R.string.verify_code_wrong, false);
            } else if (e.getStatusCode() == 408) {
                ToastUtils.show(R.string.verify_code_expired, false);
            } else if (e.getStatusCode() == 409) {
                ToastUtils.show("该手机号已绑定其他账号", false);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Request data handed to BasePostApi along with the URL: the phone and code exactly as typed
     * after trimming.
     */
    static final class Form implements IJsonable {
        final String phone;
        final String code;

        Form(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }
}
