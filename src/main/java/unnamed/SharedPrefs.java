/*
 * Singleton wrapper over one app-wide SharedPreferences file named app, which is looked up again
 * on every call.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * The app's own preferences, outside any account.
 */
public final class SharedPrefs {
    private static final SharedPrefs instance = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return UniApplication.getInstance().getSharedPreferences("app", 0);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    /**
     * Changes made through the returned editor are stored only once the caller applies or commits
     * them.
     */
    public SharedPreferences.Editor edit() {
        return prefs().edit();
    }
}
