/*
 * Starts a LoginCall for a screen and, when it succeeds, picks the next screen and closes this
 * one. It also keeps the page name that the call's events are logged under.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.ApeRegUtils;

/**
 * Runs a login for the login screen and, once it succeeds, goes on: to the profile form when
 * the user has not chosen a phase yet (a new account), else to the main screen.
 */
public final class LoginHelper {
    private final FbActivity activity;
    private final String page;

    /** page: the page that the login's events are logged under. */
    public LoginHelper(FbActivity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    public String getPageName() {
        return page;
    }

    public void login(String account, ApeRegUtils.LoginType loginType, String credential) {
        // Each login is a new call bound to this helper, so onLoggedIn runs on this helper's
        // activity.
        new LoginCall(this, account, loginType, credential).call(activity);
    }

    void onLoggedIn(LoginResult result) {
        Activity from = activity;
        // No profile, or phase id 0, counts as no phase chosen, so the profile form opens instead
        // of the main screen.
        if (result.userInfo == null || result.userInfo.getPhaseId() == 0) {
            NavigationHelper.startUserInfoEditActivity(from);
        } else {
            NavigationHelper.startMainActivity(from, false, true, null);
        }
        // The login screen finishes in both cases, so going back does not return to it.
        from.finish();
    }
}
