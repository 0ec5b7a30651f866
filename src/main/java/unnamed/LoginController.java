/*
 * Callbacks that a login page uses on the screen hosting it: default account, page switching and
 * starting a login.
 */
package unnamed;

import com.vallenix.android.common.util.ApeRegUtils;

/**
 * What the login pages ask of the login screen that hosts them.
 */
public interface LoginController {
    /** The account to fill in: the last one logged in with, if it is of the type (null: any). */
    String getDefaultAccount(ApeRegUtils.AccountType type);

    /** Whether the page of this ordinal is waiting for its fragment to report it shown. */
    boolean isPendingPage(int page);

    /**
     * Called once a page's fragment is shown; see isPendingPage.
     */
    void onPageShown(int page);

    /** Switches the screen to the page of this ordinal. */
    void showPage(int page);

    /** credential: the encoded password or the SMS code; page: where events are logged. */
    void login(ApeRegUtils.AccountType accountType, String account, ApeRegUtils.LoginType loginType,
            String credential, String page);
}
