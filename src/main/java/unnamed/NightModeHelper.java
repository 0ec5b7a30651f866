/*
 * Stores the web night-mode flag in the "app" shared preferences; reading it gives true when
 * nothing has been saved.
 */
package unnamed;

import android.content.Context;

/**
 * Whether web pages follow the night theme (a setting, on unless turned off).
 */
public final class NightModeHelper {
    private NightModeHelper() {
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("app", 0).getBoolean("night.mode.web", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // commit writes to disk synchronously before returning, and its success result is ignored.
        context.getSharedPreferences("app", 0).edit().putBoolean("night.mode.web", enabled).commit();
    }
}
