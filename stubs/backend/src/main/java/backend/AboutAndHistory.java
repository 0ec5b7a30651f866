/*
 * Serves in-memory release, help-page, NPS and exercise-history requests. handle tries each path
 * in turn and returns false for any other path so the caller can pass it on. Releases, pages,
 * scores and exercises sit in public synchronized or concurrent collections that code outside the
 * class may read or fill directly. addExercise stamps each record with the next id, the user id
 * and an updatedTime at least one millisecond after the previous one, so records added in the same
 * millisecond still differ; history relies on this, since it keeps only records strictly older
 * than the cursor, so the oldest updatedTime of one page works as the next cursor. history walks
 * the list from its end, and latestRelease scans it for the highest versionCode, both while
 * holding the list's lock.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in backend's About-screen and exercise-history calls. Part of StandInBackend, in
 * memory like the rest.
 *
 * POST /android/versions {currentVersion, versionCode, changeLog, downloadUrl}: publishes a
 * release (what a release tool sends); 400 without a name or a positive code.
 * GET /android/versions/latest: the published release with the highest versionCode; 404 before any.
 * GET /help: the help page, as kept in pages.
 * POST /nps {score}: the user's 0-10 answer to "would you recommend us", kept in npsScores by
 * user; 400 outside 0-10; 401 without a session.
 * POST /exercises {title, courseId, subjectId, questionCount, correctCount, difficulty, submitted}:
 * records an exercise of the user (what the exercise screens report), updated now. The exercises
 * the app makes (NewExercises) are recorded here too: one record an exercise.
 * GET /exercises?cursor=T&limit=N[&subjectId=S]: the user's exercises last updated before T (0:
 * from the newest), newest first, at most N (1-100), only subject S when given; 401 without a
 * session.
 */
public final class AboutAndHistory {
    private final Accounts accounts;
    /** Published releases. */
    public final List<Map<String, Object>> releases = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Pages by path. */
    public final Map<String, String> pages = new ConcurrentHashMap<String, String>();
    /** NPS answers by user id. */
    public final Map<Integer, Integer> npsScores = new ConcurrentHashMap<Integer, Integer>();
    /** Every user's exercises, in the order recorded. */
    public final List<Map<String, Object>> exercises = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final AtomicInteger nextExerciseId = new AtomicInteger(1);
    private long lastUpdatedTime;

    public AboutAndHistory(Accounts accounts) {
        this.accounts = accounts;
        pages.put("/help", "<html><head><meta charset=\"utf-8\"><title>使用帮助</title></head><body>"
                + "<h3>如何练习</h3><p>在首页选择科目，按知识点或试卷开始练习，交卷后查看报告。</p>"
                + "<h3>练习历史</h3><p>在“我的”中打开练习历史，可按科目筛选。</p></body></html>");
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        boolean post = "POST".equals(method);
        if (post && path.equals("/android/versions")) {
            publish(exchange, Accounts.body(exchange));
        } else if (path.equals("/android/versions/latest")) {
            Map<String, Object> latest = latestRelease();
            Accounts.send(exchange, latest == null ? 404 : 200, latest == null ? "no release" : Json.write(latest));
        } else if (!post && pages.containsKey(path)) {
            StandInBackend.send(exchange, 200, "text/html; charset=utf-8", pages.get(path).getBytes("UTF-8"));
        } else if (path.equals("/nps") || path.equals("/exercises")) {
            Accounts.Account user = accounts.userOf(exchange);
            if (user == null) {
                Accounts.send(exchange, 401, "no session");
            } else if (post && path.equals("/nps")) {
                nps(exchange, user, Accounts.body(exchange));
            } else if (post) {
                Accounts.send(exchange, 200, Json.write(addExercise(user.id, Accounts.body(exchange))));
            } else {
                history(exchange, user, StandInBackend.query(exchange.getRequestURI()));
            }
        } else {
            return false;
        }
        return true;
    }

    private void publish(HttpExchange exchange, Map<String, Object> form) throws IOException {
        Object name = form.get("currentVersion");
        Object code = form.get("versionCode");
        if (!(name instanceof String) || !(code instanceof Number) || ((Number) code).intValue() <= 0) {
            Accounts.send(exchange, 400, "currentVersion and a positive versionCode expected");
            return;
        }
        Map<String, Object> release = new LinkedHashMap<String, Object>();
        release.put("currentVersion", name);
        release.put("versionCode", ((Number) code).intValue());
        release.put("changeLog", form.get("changeLog"));
        release.put("downloadUrl", form.get("downloadUrl"));
        releases.add(release);
        Accounts.send(exchange, 200, Json.write(release));
    }

    private Map<String, Object> latestRelease() {
        Map<String, Object> latest = null;
        synchronized (releases) {
            for (Map<String, Object> r : releases) {
                if (latest == null || (Integer) r.get("versionCode") > (Integer) latest.get("versionCode")) {
                    latest = r;
                }
            }
        }
        return latest;
    }

    private void nps(HttpExchange exchange, Accounts.Account user, Map<String, Object> form) throws IOException {
        Object score = form.get("score");
        if (!(score instanceof Number) || ((Number) score).intValue() < 0 || ((Number) score).intValue() > 10) {
            Accounts.send(exchange, 400, "score 0-10 expected");
            return;
        }
        npsScores.put(user.id, ((Number) score).intValue());
        Accounts.send(exchange, 200, "{}");
    }

    /** Records an exercise of the user, last updated now (each later than the one before). */
    public synchronized Map<String, Object> addExercise(int userId, Map<String, Object> form) {
        Map<String, Object> e = new LinkedHashMap<String, Object>(form);
        lastUpdatedTime = Math.max(accounts.now(), lastUpdatedTime + 1);
        e.put("id", nextExerciseId.getAndIncrement());
        e.put("userId", userId);
        e.put("updatedTime", lastUpdatedTime);
        exercises.add(e);
        return e;
    }

    /** The user's exercise of that id, of course courseId (any: -1); null for none. */
    public Map<String, Object> find(int userId, int id, int courseId) {
        synchronized (exercises) {
            for (Map<String, Object> e : exercises) {
                if (Reports.intOf(e, "id") == id && Reports.intOf(e, "userId") == userId && (courseId < 0 || Reports.intOf(e, "courseId") == courseId)) {
                    return e;
                }
            }
        }
        return null;
    }

    private void history(HttpExchange exchange, Accounts.Account user, Map<String, String> query) throws IOException {
        long cursor = query.containsKey("cursor") ? Long.parseLong(query.get("cursor")) : 0;
        int limit = Math.max(1, Math.min(100, query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 15));
        String subject = query.get("subjectId");
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        synchronized (exercises) {
            for (int i = exercises.size() - 1; i >= 0 && page.size() < limit; i--) {
                Map<String, Object> e = exercises.get(i);
                long updated = ((Number) e.get("updatedTime")).longValue();
                if (((Number) e.get("userId")).intValue() == user.id && (cursor == 0 || updated < cursor)
                        && (subject == null || subject.equals(String.valueOf(((Number) e.get("subjectId")).intValue())))) {
                    page.add(e);
                }
            }
        }
        Accounts.send(exchange, 200, Json.write(page));
    }
}
