package unnamed;

/**
 * On a login failure, shows the network-failure toast.
 */
final class ExerciseLoginHint3 extends LoginFailureHint {
    final LoginHelper$1 outer;

    ExerciseLoginHint3(LoginHelper$1 callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.exercise_fail_net, false);
    }
}
