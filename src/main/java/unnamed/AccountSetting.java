/*
 * Stores promotion state per user, since the preferences file name includes the current user id;
 * the logged-out state, id 0, gets its own file. The event-id map is kept as one JSON string and
 * rewritten whole on each save. The new count never drops below zero, and a set expiry makes the
 * promotions stale from that moment on.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.uni.UniApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Promotion state of the logged-in user: the last event id seen per switch key, how many
 * promotions are new, and when the stored promotions stop being current (the earliest end).
 */
public final class AccountSetting {
    private static final AccountSetting instance = new AccountSetting();

    public static AccountSetting getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        // The file is chosen on every call, so after a change of user the same instance reads the
        // new user's data.
        return UniApplication.getInstance().getSharedPreferences("account_setting_" + AccountManager.getUserId(), 0);
    }

    public Map<String, Long> getPromotionEventIds() {
        Map<String, Long> ids = JsonMapper.fromJson(prefs().getString("promotion.event.ids", "{}"),
                new TypeToken<HashMap<String, Long>>() {});
        return ids;
    }

    public void savePromotionEventId(String switchKey, long eventId) {
        Map<String, Long> ids = getPromotionEventIds();
        // The whole map is read, changed and written back, so saving a key again replaces its old
        // id.
        ids.put(switchKey, eventId);
        prefs().edit().putString("promotion.event.ids", JsonMapper.toJson(ids)).commit();
    }

    public int getNewPromotionCount() {
        return prefs().getInt("promotion.new.count", 0);
    }

    public void setNewPromotionCount(int count) {
        prefs().edit().putInt("promotion.new.count", count).commit();
    }

    public void decreaseNewPromotionCount() {
        // For example, 3 becomes 2, and 0 stays 0.
        setNewPromotionCount(Math.max(0, getNewPromotionCount() - 1));
    }

    /** Time (ms) the first stored promotion ends; 0 for none. */
    public void setPromotionExpireTime(long time) {
        prefs().edit().putLong("promotion.expire.time", time).commit();
    }

    public boolean isPromotionExpired() {
        long time = prefs().getLong("promotion.expire.time", 0);
        // A stored 0 means no expiry, so nothing is stale until a time is set.
        return time > 0 && System.currentTimeMillis() >= time;
    }
}
