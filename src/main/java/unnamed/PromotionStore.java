/*
 * Saves the promotion JSON per user in a "promotions_<userId>" preference file. Loading parses it,
 * drops expired entries and records the earliest upcoming end time.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.s.data.discovery.promotion.Promotion;
import com.vallenix.android.uni.UniApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's promotions as the server last sent them. load() leaves out those past their end
 * and notes when the next one ends (AccountSetting.isPromotionExpired); isUpdated() tells
 * whether the last save changed them.
 */
public final class PromotionStore {
    /**
     * Static, so it reflects the last save by any instance for any user; volatile, so a save on a
     * background thread is visible to the main thread.
     */
    private static volatile boolean updated;
    private final int userId;

    public PromotionStore(int userId) {
        this.userId = userId;
    }

    public static PromotionStore getInstance() {
        return new PromotionStore(AccountManager.getUserId());
    }

    private SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("promotions_" + userId, 0);
    }

    public boolean isUpdated() {
        return updated;
    }

    /** json: the server's promotion list. */
    public void save(String json) {
        // Compares against the stored text before overwriting. A first save for a user, with
        // nothing stored, always counts as updated, since equals(null) is false.
        updated = !json.equals(prefs().getString("list", null));
        prefs().edit().putString("list", json).commit();
    }

    public List<Promotion> load() {
        // With nothing stored yet, "[]" parses to an empty list.
        List<Promotion> all = JsonMapper.fromJson(prefs().getString("list", "[]"), new PromotionListType(null));
        List<Promotion> current = new ArrayList<Promotion>();
        long now = System.currentTimeMillis();
        long nextEnd = 0;
        for (Promotion promotion : all) {
            long end = promotion.getEndTime();
            // An end time of 0 or less means no end. A positive end at or before now drops the
            // promotion.
            if (end <= 0 || end > now) {
                current.add(promotion);
                // Keeps the smallest positive end among the promotions kept: ends 5000 and 3000
                // with now at 1000 leave 3000. If no kept promotion has an end, it stays 0.
                nextEnd = end > 0 && (nextEnd == 0 || end < nextEnd) ? end : nextEnd;
            }
        }
        // Recorded on every load, so expiry is judged against the list as it was last read.
        AccountSetting.getInstance().setPromotionExpireTime(nextEnd);
        return current;
    }
}
