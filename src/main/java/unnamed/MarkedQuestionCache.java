/*
 * A process-wide, per-user cache of question collect marks keyed by question id. getInstance
 * clears it whenever the logged-in user id differs from the one it was filled for, so one user's
 * marks never reach another. Lookups return a CacheEntry, which says whether the key was cached at
 * all.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.Collect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory copies of the logged-in user's collect marks by question id, in front of their table.
 */
public final class MarkedQuestionCache {
    private static final MarkedQuestionCache instance = new MarkedQuestionCache();
    /**
     * Public, so callers can look up through it directly; writes go through putCollect or the
     * package-visible map.
     */
    public final Cache<Collect> collectCache = new Cache<Collect>();
    /**
     * Starts at 0; the first getInstance call with another user id clears the empty map and takes
     * that id.
     */
    private int userId;

    /** The marks of the logged-in user: another user starts with an empty cache. */
    public static synchronized MarkedQuestionCache getInstance() {
        // Checked on every call, and synchronized so two threads do not clear and reset at once.
        if (instance.userId != AccountManager.getUserId()) {
            instance.collectCache.map.clear();
            instance.userId = AccountManager.getUserId();
        }
        return instance;
    }

    public void putCollect(int questionId, Collect collect) {
        collectCache.map.put(questionId, collect);
    }

    public static final class Cache<T> {
        final Map<Integer, T> map = new ConcurrentHashMap<Integer, T>();

        public CacheEntry<T> get(int key) {
            // The flag comes from containsKey, so a missing key gives false with a null value.
            return new CacheEntry<T>(map.containsKey(key), map.get(key));
        }

        /** One entry per key, in order. */
        public List<CacheEntry<T>> getAll(Integer[] keys) {
            // Sized to the keys; a null key in the array throws when it is unboxed for get.
            List<CacheEntry<T>> entries = new ArrayList<CacheEntry<T>>(keys.length);
            for (Integer key : keys) {
                entries.add(get(key));
            }
            return entries;
        }
    }
}
