/*
 * Checks whether the tutor or solar app is installed by asking PackageManager for its launch
 * intent, and starts it with a "source" extra. An app with no launchable activity counts as not
 * installed, and launchApp then does nothing. isInstalled is the same check as isTutorInstalled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.uni.UniApplication;

/**
 * Stand-in: the tutor and solar apps are other apps, not rebuilt here. This only asks the
 * system whether they are installed and starts them if so; where they are not, it says so.
 */
public final class TutorEntryConfig {
    static final String TUTOR_PACKAGE = "com.vallenix.android.tutor";
    static final String SOLAR_PACKAGE = "com.vallenix.android.solar";

    private TutorEntryConfig() {
    }

    private static Intent launchIntent(Context context, String packageName) {
        // Returns null when the package is missing or has no launcher activity; every check here
        // depends on that null.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isTutorInstalled() {
        return launchIntent(UniApplication.getInstance(), TUTOR_PACKAGE) != null;
    }

    public static boolean isInstalled() {
        return isTutorInstalled();
    }

    public static boolean isSolarInstalled() {
        return launchIntent(UniApplication.getInstance(), SOLAR_PACKAGE) != null;
    }

    public static void openTutor() {
        launchApp(UniApplication.getInstance(), TUTOR_PACKAGE, AppConfig.getLaunchSource());
    }

    /** Starts the app, telling it who sent the user; does nothing when it is not installed. */
    public static void launchApp(Context context, String packageName, String source) {
        Intent intent = launchIntent(context, packageName);
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because openTutor passes the application context,
            // which cannot start an activity in an existing task.
            context.startActivity(intent.putExtra("source", source).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
