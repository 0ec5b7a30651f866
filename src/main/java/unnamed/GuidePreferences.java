/*
 * Keeps the cloze guide's seen flag in PrefStore's "guides" store; the flag only ever goes to true
 * here.
 */
package unnamed;

/** Which one-time guides the user has seen, kept in the app's preferences. */
public final class GuidePreferences {
    private static final String CLOZE_GUIDE = "cloze_guide_shown";
    private static final GuidePreferences instance = new GuidePreferences();

    public static GuidePreferences getInstance() {
        return instance;
    }

    public boolean isClozeGuideShown() {
        return PrefStore.getInstance().getBoolean("guides", CLOZE_GUIDE);
    }

    public void markClozeGuideShown() {
        // apply stores asynchronously and does not report failure.
        PrefStore.getInstance().edit("guides").putBoolean(CLOZE_GUIDE, true).apply();
    }
}
