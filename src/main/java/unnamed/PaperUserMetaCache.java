/*
 * Keeps a process-wide map from "userId/paperId" keys to metas, so the same paper id under
 * different users never collides.
 */
package unnamed;

import com.vallenix.android.s.data.paper.PaperUserMeta;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The paper metas last read from the server (or written by the exercise screen), by user and paper. */
public final class PaperUserMetaCache {
    private static final PaperUserMetaCache instance = new PaperUserMetaCache();
    /**
     * The map is static and concurrent, so any thread reads and writes it without locking. The
     * instance from getInstance holds no state of its own.
     */
    private static final Map<String, PaperUserMeta> metas = new ConcurrentHashMap<String, PaperUserMeta>();

    public static PaperUserMetaCache getInstance() {
        return instance;
    }

    /** The meta, or null when none is kept. */
    public static PaperUserMeta getMeta(int userId, int paperId) {
        // The key joins the two ids with a slash: user 7 and paper 42 give "7/42". putMeta builds
        // the same form, and a later put replaces the earlier meta.
        return metas.get(userId + "/" + paperId);
    }

    public static void putMeta(int userId, PaperUserMeta meta) {
        metas.put(userId + "/" + meta.getPaperId(), meta);
    }
}
