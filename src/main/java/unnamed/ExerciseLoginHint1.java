package unnamed;

/**
 * On a login failure, shows the contact-us toast.
 */
final class ExerciseLoginHint1 extends LoginFailureHint {
    final LoginHelper$1 outer;

    ExerciseLoginHint1(LoginHelper$1 callback) {
        super(callback);
        this.outer = callback;
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.mine_contact_us, false);
    }
}
