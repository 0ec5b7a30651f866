/*
 * Static comparisons against Build.VERSION.SDK_INT. isLegacy and isModern split at API 11 and are
 * exact opposites, and isPreIceCreamSandwich is true below API 14.
 */
package unnamed;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    /** Before API 19, bringChildToFront needs a layout and a redraw. */
    public static boolean needsRedrawWorkaround() {
        return Build.VERSION.SDK_INT < 19;
    }

    public static boolean isPreIceCreamSandwich() {
        return Build.VERSION.SDK_INT < 14;
    }

    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < 11;
    }

    public static boolean isModern() {
        return Build.VERSION.SDK_INT >= 11;
    }
}
