/*
 * The failure hint for a locked account: a toast about getting the password back.
 */
package unnamed;

/**
 * On a login failure, shows the password-recovery toast.
 */
final class LockedAccountHint extends LoginFailureHint {
    LockedAccountHint(LoginCall callback) {
        super(callback);
    }

    @Override
    public final void show() {
        // The false flag is passed through to ToastUtils unchanged.
        ToastUtils.show(R.string.exercise_find_back_password, false);
    }
}
