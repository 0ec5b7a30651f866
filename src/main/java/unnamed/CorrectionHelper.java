/*
 * Reports on questions are allowed only while a user is logged in, read anew on each call.
 */
package unnamed;

/**
 * Whether questions can be reported as wrong: only by a logged-in user, as the report is kept
 * under the account.
 */
public final class CorrectionHelper {
    private CorrectionHelper() {
    }

    public static boolean isEnabled() {
        return AccountManager.isLoggedIn();
    }
}
