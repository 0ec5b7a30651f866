/*
 * Per-user settings for the daily sentence, kept in a preference file named after the current user
 * id. Each read or write reopens that file, so after a user switch the next call uses the new
 * user's file.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * Settings of the logged-in user, in a preference file of that user: the daily sentence's
 * position in its shuffled order and the day (TimeFormatter.currentDate()) it was last moved.
 */
public final class UserConfig {
    private static final UserConfig instance = new UserConfig();

    public static UserConfig getInstance() {
        return instance;
    }

    public String getPrefName() {
        // For example, user id 7 gives "user_7", so every account gets its own file.
        return "user_" + AccountManager.getUserId();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return UniApplication.getInstance().getSharedPreferences(getPrefName(), 0);
    }

    public int getSoupIndex() {
        // With nothing stored, the index starts at 0.
        return prefs().getInt("soup.index", 0);
    }

    public void setSoupIndex(int index) {
        // commit writes synchronously before returning, so a read right after sees the new value.
        prefs().edit().putInt("soup.index", index).commit();
    }

    /** The day the current sentence started; today when none is stored. */
    public int getSoupDate() {
        return prefs().getInt("soup.date", TimeFormatter.currentDate());
    }

    public void setSoupDate(int date) {
        prefs().edit().putInt("soup.date", date).commit();
    }
}
