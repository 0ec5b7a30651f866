/*
 * Base of the per-failure login hints; each keeps the call that failed and shows its own message.
 */
package unnamed;

/**
 * The toast shown for one kind of login failure (FrozenAccountHint, LockedAccountHint,
 * NetworkFailureHint, WrongCredentialHint).
 */
abstract class LoginFailureHint {
    /**
     * The failed call, which subclasses can read; LockedAccountHint does not use it.
     */
    final LoginCall callback;

    LoginFailureHint(LoginCall callback) {
        this.callback = callback;
    }

    public abstract void show();
}
