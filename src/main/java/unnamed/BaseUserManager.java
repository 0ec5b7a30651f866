/*
 * Base for per-user stores; getUserId reads the current account's id on every call, so it follows
 * logins.
 */
package unnamed;

/**
 * A keeper of the logged-in user's own data (marks, notes), kept by user id.
 */
public abstract class BaseUserManager {
    protected final int getUserId() {
        return AccountManager.getUserId();
    }
}
