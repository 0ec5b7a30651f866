package unnamed;

import com.vallenix.android.common.util.ApeRegUtils;

final class ExerciseLoginHint7 extends LoginFailureHint {
    final LoginCall outer;

    ExerciseLoginHint7(LoginCall callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        // Verification-code logins log "wrongcode" and show the code hint. Every other login type
        // logs "wrongpassword".
        if (this.outer.loginType == ApeRegUtils.LoginType.VERICODE) {
            ResourceHelper.getInstance().logEvent(this.outer.host.getPageName(), "wrongcode", false);
            ToastUtils.show(R.string.exercise_vericode_hint, false);
            return;
        }
        ResourceHelper.getInstance().logEvent(this.outer.host.getPageName(), "wrongpassword", false);
        ToastUtils.show(R.string.tip_password_wrong, false);
    }
}
