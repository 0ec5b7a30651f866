package unnamed;

/**
 * On a login failure, shows the contact-us toast.
 */
final class ExerciseLoginHint1 extends LoginFailureHint {
    final LoginCall outer;

    ExerciseLoginHint1(LoginCall callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.mine_contact_us, false);
    }
}
