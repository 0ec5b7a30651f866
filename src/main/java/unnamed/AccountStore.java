/*
 * Keeps the last login account and its encoded password in the "account_store" preferences. save
 * writes both in one commit, so the stored password always belongs to the account stored with it.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * The last account logged in with and, when that was a password login, its encoded password,
 * which the password page offers again.
 */
public final class AccountStore {
    private static final AccountStore instance = new AccountStore();

    public static AccountStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("account_store", 0);
    }

    public static String getLastAccount() {
        return prefs().getString("account", null);
    }

    /** The encoded password of the last account; null after a login without password. */
    public static String getSavedPassword() {
        return prefs().getString("password", null);
    }

    public void save(String account, String encodedPassword) {
        // A null password removes the entry, so getSavedPassword then returns null.
        prefs().edit().putString("account", account).putString("password", encodedPassword).commit();
    }
}
