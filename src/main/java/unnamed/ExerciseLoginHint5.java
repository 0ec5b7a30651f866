package unnamed;

/**
 * On a login failure, shows the password-recovery toast.
 */
final class ExerciseLoginHint5 extends LoginFailureHint {
    final LoginCall outer;

    ExerciseLoginHint5(LoginCall callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.exercise_find_back_password, false);
    }
}
