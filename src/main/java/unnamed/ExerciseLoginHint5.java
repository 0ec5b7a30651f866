package unnamed;

/**
 * On a login failure, shows the password-recovery toast.
 */
final class ExerciseLoginHint5 extends LoginFailureHint {
    final LoginHelper$1 outer;

    ExerciseLoginHint5(LoginHelper$1 callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.exercise_find_back_password, false);
    }
}
