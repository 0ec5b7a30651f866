package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/** Which one-time guides the user has seen, kept in the app's preferences. */
public final class GuidePreferences {
    private static final String CLOZE_GUIDE = "cloze_guide_shown";
    private static final GuidePreferences instance = new GuidePreferences();

    public static GuidePreferences getInstance() {
        return instance;
    }

    public boolean isClozeGuideShown() {
        return prefs().getBoolean(CLOZE_GUIDE, false);
    }

    public void markClozeGuideShown() {
        prefs().edit().putBoolean(CLOZE_GUIDE, true).apply();
    }

    private static SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("guides", 0);
    }
}
