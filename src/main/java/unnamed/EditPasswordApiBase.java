/*
 * Posts a password change form built from the old password, the new password and a phone number,
 * and ignores the response body. Selected HTTP error codes become toasts and event logs; any other
 * code falls back to the base handling.
 */
package unnamed;

import com.vallenix.android.common.exception.HttpStatusException;

public abstract class EditPasswordApiBase extends BasePostApi {
    @Override
    protected final Object parseResponse(ApiResponse response) {
        return null;
    }

    public EditPasswordApiBase(String oldPwd, String newPwd, String phoneNumber) {
        super(ImageUrlHelper.getEditPasswordUrl(), new EditPasswordForm(oldPwd, newPwd, phoneNumber));
    }

    @Override
    public final boolean handleHttpError(HttpStatusException httpStatusException) {
        int httpCode = httpStatusException.getStatusCode();
        // 400, 401 and 404 share one generic failure toast. 403 and 408 also log a ChangePassword
        // event and show the wrong-code or expired-code message.
        if (httpCode == 400 || httpCode == 401 || httpCode == 404) {
            ToastUtils.show("修改密码失败", false);
        } else if (httpCode == 403) {
            ResourceHelper.getInstance().logEvent("ChangePassword", "wrongcode", false);
            ToastUtils.show(R.string.verify_code_wrong, false);
        } else if (httpCode == 408) {
            ResourceHelper.getInstance().logEvent("ChangePassword", "expiredcode", false);
            ToastUtils.show(R.string.verify_code_expired, false);
        } else {
            // Any other status goes to the base handler and its result is returned; every code
            // handled here returns true.
            return super.handleHttpError(httpStatusException);
        }
        return true;
    }

    @Override
    protected final String getApiName() {
        return "EditPasswordApi";
    }
}
