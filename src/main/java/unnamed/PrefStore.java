/*
 * Gives access to named SharedPreferences files through the application context, and records
 * banners in a separate "banners" file. Every call looks its file up again rather than holding it.
 * Banner ids are stored as string keys with their show time in milliseconds as the value.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Named preference files, and the banners already shown (id -> when), which are not offered
 * again.
 */
public final class PrefStore {
    private static final PrefStore instance = new PrefStore();

    public static PrefStore getInstance() {
        return instance;
    }

    /** Preferences load on first use; nothing to prepare. */
    public static void ensureLoaded() {
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return UniApplication.getInstance().getSharedPreferences(name, 0);
    }

    public String getString(String prefName, String key, String defaultValue) {
        return prefs(prefName).getString(key, defaultValue);
    }

    public boolean getBoolean(String prefName, String key) {
        return prefs(prefName).getBoolean(key, false);
    }

    public SharedPreferences.Editor edit(String prefName) {
        return prefs(prefName).edit();
    }

    public Map<Integer, Long> getShownBanners() {
        Map<Integer, Long> shown = new HashMap<Integer, Long>();
        // Each key is a banner id written by markBannerShown and each value a long time, so the
        // "banners" file must hold nothing else, or the conversion and cast here fail.
        for (Map.Entry<String, ?> e : prefs("banners").getAll().entrySet()) {
            shown.put(Integer.valueOf(e.getKey()), (Long) e.getValue());
        }
        return shown;
    }

    public void markBannerShown(int id) {
        // Overwrites any earlier time for the same id; commit writes synchronously.
        edit("banners").putLong(String.valueOf(id), System.currentTimeMillis()).commit();
    }
}
