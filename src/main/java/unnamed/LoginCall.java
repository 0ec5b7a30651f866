/*
 * Runs one login for a LoginHelper. On success it stores the result in AccountManager and the
 * account in AccountStore, logs the event under the host's page, and hands the result back to the
 * host. Known HTTP statuses each get their own hint. Any other failure gets the network hint after
 * the base handling.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.ApeRegUtils;

/**
 * LoginHelper's login call. Success keeps the account, its session and profile; a failure shows
 * its hint: 401 or 408 (wrong or expired password or code) WrongCredentialHint, 403 (frozen
 * account) FrozenAccountHint, 423 (locked after too many wrong passwords) LockedAccountHint,
 * anything else NetworkFailureHint.
 */
final class LoginCall extends LoginApi {
    /**
     * Read by onSuccess for the page name and the hand-back; the hints get the whole call.
     */
    final LoginHelper host;
    final ApeRegUtils.LoginType loginType;
    private final String account;
    private final String credential;

    LoginCall(LoginHelper host, String account, ApeRegUtils.LoginType loginType, String credential) {
        super(account, loginType, credential);
        this.host = host;
        this.account = account;
        this.loginType = loginType;
        this.credential = credential;
    }

    @Override
    protected void onSuccess(Object result) {
        // The session id and user are stored before the host continues, so any screen the host
        // opens sees the user logged in.
        LoginResult login = (LoginResult) result;
        AccountManager.setUser(login.user);
        AccountManager.setUserInfo(login.userInfo);
        AccountManager.setSessionId(login.sessionId);
        AccountManager.setUserName(account);
        // The credential is kept only for a password login; a code login stores the account with a
        // null password.
        AccountStore.getInstance().save(account, loginType == ApeRegUtils.LoginType.PASSWORD ? credential : null);
        // A real login ends trial mode.
        ResourceHelper.getInstance().trialMode = false;
        ResourceHelper.getInstance().logEvent(host.getPageName(), "success", false);
        host.onLoggedIn(login);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Returning true marks the status as handled with a hint; any other status returns false
        // and is left to the base handling.
        switch (e.getStatusCode()) {
            case 401:
            case 408:
                new WrongCredentialHint(this).show();
                return true;
            case 403:
                new FrozenAccountHint(this).show();
                return true;
            case 423:
                new LockedAccountHint(this).show();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onFailed(ApiException e) {
        // The base failure handling runs first; the network hint shows after it.
        super.onFailed(e);
        new NetworkFailureHint(this).show();
    }
}
