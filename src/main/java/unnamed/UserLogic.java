/*
 * Gives the practice screens the current user id, read from AccountManager on every call.
 */
package unnamed;

/** The logged-in user, as the practice screens ask for it. */
public final class UserLogic {
    private static final UserLogic INSTANCE = new UserLogic();

    public static UserLogic getInstance() {
        return INSTANCE;
    }

    public int getUserId() {
        // The id is not cached, so it follows logins and logouts.
        return AccountManager.getUserId();
    }
}
