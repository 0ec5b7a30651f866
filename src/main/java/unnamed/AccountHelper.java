/*
 * Answers account questions for the settings screens by passing each one to the static
 * AccountManager; it holds no state of its own. logout posts to the server and, when that request
 * ends, clears the stored user and session and restarts the app at LoginRegisterActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.s.activity.portal.LoginRegisterActivity;
import com.vallenix.android.s.data.UserInfo;

/**
 * The account as the settings screens ask about it (AccountManager underneath).
 */
public final class AccountHelper {
    private static final AccountHelper instance = new AccountHelper();

    public static AccountHelper getInstance() {
        return instance;
    }

    /** The user's profile. */
    public static UserInfo getUserStore() {
        return AccountManager.getUserInfo();
    }

    public boolean isSeniorHigh() {
        return AccountManager.isSeniorPhase();
    }

    public boolean isLoggedIn() {
        return AccountManager.isLoggedIn();
    }

    public boolean isGuest() {
        return AccountManager.isAnonymous();
    }

    public int getQuizId() {
        return AccountManager.getQuizId();
    }

    /** Ends the session on the server, then forgets the account here and opens the entry screen. */
    public void logout(final Activity activity) {
        new ApiRequest(Config.getInstance().getUrl("/accounts/logout"), "") {
            @Override
            protected void onEnd() {
                AccountManager.setUser(null);
                AccountManager.setSessionId(null);
                // NEW_TASK together with CLEAR_TASK drops every activity of the task, so Back
                // cannot return to a logged-in screen; finish() also ends the calling activity.
                activity.startActivity(new Intent(activity, LoginRegisterActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
            }
        }.call((RequestHost) null);
    }
}
