/*
 * Ranges are kept in one static map keyed by quiz id and shared by every request. fetch fills the
 * map, and getCached and syncCall read it.
 */
package unnamed;

import com.vallenix.android.s.data.misc.QuizRange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's quiz range of a quiz. syncCall gives the range as last loaded (the settings cells
 * read it on the main thread, which never waits for the network); fetch reads it from the server.
 */
public class QuizRangeRequest extends ApiCall {
    /**
     * The map is concurrent so fetches off the main thread and reads on it can overlap.
     */
    private static final Map<Integer, QuizRange> cache = new ConcurrentHashMap<Integer, QuizRange>();
    private final int quizId;

    public QuizRangeRequest(int quizId) {
        super(Config.getInstance().getUrl("/quizzes/" + quizId + "/range"), QuizRange.class);
        this.quizId = quizId;
    }

    public static QuizRange getCached(int quizId) {
        return cache.get(quizId);
    }

    /** The cached range; on a miss off the main thread it is fetched. */
    @Override
    public Object syncCall() {
        QuizRange range = cache.get(quizId);
        // On the main thread a miss returns null without touching the network; elsewhere a miss
        // fetches, so a worker asking for uncached quiz 3 gets it from the server.
        return range != null || UiThreadHandler.isUiThread() ? range : fetch();
    }

    /** Reads the range from the server and keeps it; null when that fails. */
    public QuizRange fetch() {
        try {
            QuizRange range = (QuizRange) parseResponse(execute());
            cache.put(quizId, range);
            return range;
        } catch (Exception e) {
            LogUtils.error(this, getApiName(), e);
            return null;
        }
    }
}
