/*
 * Global switch for per-view theming; it answers true for every context.
 */
package unnamed;

import android.content.Context;

/** Whether views restyle themselves for the current theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Every theme, day and night, is applied to the app's own views. */
    public static boolean isThemeEnabled(Context context) {
        return true;
    }
}
