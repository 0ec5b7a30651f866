/*
 * Puts a static in-memory cache in front of BaseApi's request. syncCall checks the cache under a
 * lock; otherwise it makes the request and stores the ranks with the time. parseResponse maps the
 * JSON with the given type and casts it to rankClass, and onSuccess hands the typed result to
 * subclasses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.s.data.discovery.leaderboard.BaseRanks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a leaderboard of a phase as the user of the session sees it. A list is kept (per user) for
 * its cacheTime seconds and served from memory meanwhile, unless forceRefresh asks the server again.
 */
public abstract class RankListApi extends BaseApi {
    /**
     * Both maps are static, shared by all leaderboards, and only touched inside synchronized
     * (cache).
     */
    private static final Map<String, BaseRanks> cache = new HashMap<String, BaseRanks>();
    private static final Map<String, Long> cachedAt = new HashMap<String, Long>();
    public boolean forceRefresh;
    private final Class<? extends BaseRanks> rankClass;
    private final TypeToken type;

    public RankListApi(String url, int phaseId, Class<? extends BaseRanks> rankClass, TypeToken type) {
        super(url + "?phaseId=" + phaseId, null);
        this.rankClass = rankClass;
        this.type = type;
    }

    @Override
    public Object syncCall() throws ApiException, RequestAbortedException {
        // The key is the url plus the user, as in ".../ranks?phaseId=2#77", so each user has their
        // own entry.
        String key = url + "#" + AccountManager.getUserId();
        synchronized (cache) {
            BaseRanks kept = cache.get(key);
            if (!forceRefresh && kept != null
                    && System.currentTimeMillis() - cachedAt.get(key) < kept.getCacheTime() * 1000L) {
                return kept;
            }
        }
        // The request runs outside the lock, so other leaderboards are not blocked while it waits.
        BaseRanks ranks = (BaseRanks) super.syncCall();
        synchronized (cache) {
            cache.put(key, ranks);
            cachedAt.put(key, System.currentTimeMillis());
        }
        return ranks;
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return rankClass.cast(JsonMapper.fromJson(response.getText(), (TypeToken<?>) type));
    }

    @Override
    protected final void onSuccess(Object result) {
        onSuccess((BaseRanks) result);
    }

    protected abstract void onSuccess(BaseRanks result);
}
