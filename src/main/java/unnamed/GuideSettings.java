/*
 * Keys in the "guide" preferences file record guides not to show again. isShown reads any key with
 * false as its default, and each mark method writes true for its own key; nothing here writes
 * false.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * Which guides the user asked not to be shown again.
 */
public final class GuideSettings {
    public static final String PREFS = "guide";
    public static final String KEY_QUICK_EXERCISE = "quick_exercise_guide_shown";
    public static final String KEY_USER_REPORT = "user_report_guide_shown";
    private static final GuideSettings instance = new GuideSettings();

    public static GuideSettings getInstance() {
        return instance;
    }

    /** Whether the guide of that key was asked not to show again. */
    public static boolean isShown(String key) {
        // A key that was never written reads false, so a guide shows until it is marked; the
        // singleton holds no state, so these static calls behave the same however they are
        // reached.
        return UniApplication.getInstance().getSharedPreferences(PREFS, 0).getBoolean(key, false);
    }

    private static void mark(String key) {
        SharedPreferences prefs = UniApplication.getInstance().getSharedPreferences(PREFS, 0);
        // commit writes synchronously, so the flag is stored before the method returns.
        prefs.edit().putBoolean(key, true).commit();
    }

    public static void markQuickExerciseGuideShown() {
        mark(KEY_QUICK_EXERCISE);
    }

    public static void markUserReportGuideShown() {
        mark(KEY_USER_REPORT);
    }
}
