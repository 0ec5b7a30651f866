/*
 * A single static check, equal to SdkVersion.isLegacy; the class cannot be instantiated.
 */
package unnamed;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** Before API 11 there is no AsyncTask.executeOnExecutor. */
    public static boolean isBeforeHoneycomb() {
        return Build.VERSION.SDK_INT < 11;
    }
}
