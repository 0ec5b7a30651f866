/*
 * A LoginFailureHint whose show always toasts the contact-us string; the callback is only passed
 * up to the base.
 */
package unnamed;

/**
 * On a login failure, shows the contact-us toast.
 */
final class FrozenAccountHint extends LoginFailureHint {
    FrozenAccountHint(LoginCall callback) {
        super(callback);
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.mine_contact_us, false);
    }
}
