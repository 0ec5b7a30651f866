/*
 * LoginFailureHint that shows the network-failure toast when it is shown.
 */
package unnamed;

/**
 * On a login failure, shows the network-failure toast.
 */
final class NetworkFailureHint extends LoginFailureHint {
    NetworkFailureHint(LoginCall callback) {
        super(callback);
    }

    @Override
    public final void show() {
        ToastUtils.show(R.string.exercise_fail_net, false);
    }
}
