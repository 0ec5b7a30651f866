package unnamed;

/**
 * On a login failure, shows the network-failure toast.
 */
final class ExerciseLoginHint3 extends LoginFailureHint {
    final LoginCall outer;

    ExerciseLoginHint3(LoginCall callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.exercise_fail_net, false);
    }
}
