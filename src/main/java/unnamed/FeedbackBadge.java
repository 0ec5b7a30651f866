/*
 * A singleton flag in the "app" preferences file; every read and write goes straight to
 * SharedPreferences, so the value survives restarts and no copy is held in memory.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * Whether a reply to the user's feedback is unread; kept across runs. The sync that finds one sets
 * it and sends "sync.new.feedback"; opening the feedback list clears it.
 */
public final class FeedbackBadge {
    private static final FeedbackBadge instance = new FeedbackBadge();

    public static FeedbackBadge getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("app", 0);
    }

    public boolean hasNew() {
        return prefs().getBoolean("feedback.has.new", false);
    }

    public void setHasNew(boolean hasNew) {
        // commit writes synchronously before returning, so the new value is stored by the time the
        // caller continues.
        prefs().edit().putBoolean("feedback.has.new", hasNew).commit();
    }
}
