package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The lock-screen questions: choice questions by course, each with its options, the index of
 * the right one and its analysis. GET /lockscreen/question?courseIds=1,2 gives the session's
 * user the question of those courses they were given least often (the oldest first), so they
 * go round them all; 404 when those courses have none, 401 without a session.
 */
public final class LockScreen {
    public final List<Map<String, Object>> questions = new CopyOnWriteArrayList<Map<String, Object>>();
    /** How often each user was given each question id. */
    public final Map<Integer, Map<Integer, Integer>> served = new ConcurrentHashMap<Integer, Map<Integer, Integer>>();
    private final Accounts accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);

    LockScreen(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Adds a choice question; answer is the index of the right option. */
    public Map<String, Object> addQuestion(int courseId, String content, String[] options, int answer, String solution) {
        Map<String, Object> q = ExerciseQuestions.choiceQuestion(nextId.getAndIncrement(), content, options, answer, solution);
        q.put("courseId", courseId);
        questions.add(q);
        return q;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!"GET".equals(method) || !path.equals("/lockscreen/question")) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return true;
        }
        String ids = StandInBackend.query(exchange.getRequestURI()).get("courseIds");
        List<String> courseIds = ids == null ? new ArrayList<String>() : Arrays.asList(ids.split(","));
        Map<Integer, Integer> counts = served.computeIfAbsent(user.id, id -> new ConcurrentHashMap<Integer, Integer>());
        Map<String, Object> next = null;
        for (Map<String, Object> q : questions) {
            if (courseIds.contains(String.valueOf(q.get("courseId")))
                    && (next == null || count(counts, q) < count(counts, next))) {
                next = q;
            }
        }
        if (next == null) {
            Accounts.send(exchange, 404, "no question for courses " + courseIds);
            return true;
        }
        counts.put((Integer) next.get("id"), count(counts, next) + 1);
        Accounts.send(exchange, 200, Json.write(next));
        return true;
    }

    private static int count(Map<Integer, Integer> counts, Map<String, Object> q) {
        Integer n = counts.get((Integer) q.get("id"));
        return n == null ? 0 : n;
    }
}
