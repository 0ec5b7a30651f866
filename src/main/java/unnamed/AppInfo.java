/*
 * Static lookups on the application context. The version name and the version code each query the
 * package manager anew.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

/**
 * Facts about the installed app.
 */
public final class AppInfo {
    private AppInfo() {
    }

    /** The package name, which tells this app's requests apart from other apps'. */
    public static String getIdentifier() {
        return UniApplication.getInstance().getPackageName();
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    private static android.content.pm.PackageInfo packageInfo() {
        try {
            // Looks up this app's own package, which is installed while the code runs. The checked
            // NameNotFoundException is therefore rethrown unchecked rather than declared.
            return UniApplication.getInstance().getPackageManager().getPackageInfo(getIdentifier(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
