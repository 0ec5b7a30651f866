/*
 * Shows the failure hint for a login rejected for a wrong password or verification code, and logs
 * a matching event on the host's page.
 */
package unnamed;

import com.vallenix.android.common.util.ApeRegUtils;

final class WrongCredentialHint extends LoginFailureHint {
    WrongCredentialHint(LoginCall callback) {
        super(callback);
    }

    @Override
    public final void show() {
        // Verification-code logins log "wrongcode" and show the code hint. Every other login type
        // logs "wrongpassword".
        if (this.callback.loginType == ApeRegUtils.LoginType.VERICODE) {
            ResourceHelper.getInstance().logEvent(this.callback.host.getPageName(), "wrongcode", false);
            ToastUtils.show(R.string.exercise_vericode_hint, false);
            // Returning here keeps the password event and toast from also firing for a code login.
            return;
        }
        ResourceHelper.getInstance().logEvent(this.callback.host.getPageName(), "wrongpassword", false);
        ToastUtils.show(R.string.tip_password_wrong, false);
    }
}
