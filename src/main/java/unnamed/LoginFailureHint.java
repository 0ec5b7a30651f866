package unnamed;

/**
 * The toast shown for one kind of login failure (ExerciseLoginHint1 to 7).
 */
abstract class LoginFailureHint {
    final LoginCall callback;

    LoginFailureHint(LoginCall callback) {
        this.callback = callback;
    }

    public abstract void show();
}
