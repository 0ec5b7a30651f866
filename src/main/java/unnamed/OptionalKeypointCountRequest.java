/*
 * Requests the per-course counts of optional keypoints for a quiz and caches them process-wide
 * under the phase id. syncCall gives a cached map if there is one. On the UI thread it returns
 * null rather than block. Elsewhere it fetches, and fetch stores each successful result in the
 * cache.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The number of optional keypoints per course id of the syllabus of a phase. syncCall gives them
 * as last loaded (the settings cells read them on the main thread, which never waits for the
 * network); fetch reads them from the server.
 */
public class OptionalKeypointCountRequest extends BaseApi {
    /**
     * The cache is static and concurrent, so all requests in the process share it across threads;
     * it is keyed by phase, though the URL is built from the quiz id.
     */
    private static final Map<Integer, Map<Integer, Integer>> cache = new ConcurrentHashMap<Integer, Map<Integer, Integer>>();
    private final int phaseId;

    public OptionalKeypointCountRequest(int phaseId) {
        // The quiz id is read from AccountManager when the request is constructed, not when it
        // runs.
        this(phaseId, AccountManager.getQuizId());
    }

    public OptionalKeypointCountRequest(int phaseId, int quizId) {
        super(Config.getInstance().getUrl("/quizzes/" + quizId + "/optional-keypoints"), null);
        this.phaseId = phaseId;
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), new TypeToken<Map<Integer, Integer>>() {
        });
    }

    @Override
    public Object syncCall() {
        Map<Integer, Integer> counts = cache.get(phaseId);
        // A cached map wins on any thread. On the UI thread with no cache this returns null and
        // starts no fetch; off it, fetch runs.
        return counts != null || UiThreadHandler.isUiThread() ? counts : fetch();
    }

    @SuppressWarnings("unchecked")
    public Map<Integer, Integer> fetch() {
        try {
            // ConcurrentHashMap rejects null values, so a null parse result makes put throw, and
            // the catch returns null without caching anything.
            Map<Integer, Integer> counts = (Map<Integer, Integer>) parseResponse(execute());
            cache.put(phaseId, counts);
            return counts;
        } catch (Exception e) {
            // On any failure the error is logged, null is returned, and the previous cache entry
            // stays as it was.
            LogUtils.error(this, getApiName(), e);
            return null;
        }
    }
}
