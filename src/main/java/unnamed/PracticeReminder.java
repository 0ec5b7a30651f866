package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/** Whether lock-screen practice (a question on each unlock) is on: the lock screen's switch in preferences. */
public final class PracticeReminder {
    private PracticeReminder() {
    }

    private static SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("lock_screen", 0);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }
}
