package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's exercise creation: an exercise of a course made from a form, to be
 * answered. Part of StandInBackend, in memory like the rest.
 *
 * POST /courses/{courseId}/exercises?from=F {type, keypointId | paperId | questionIds}: creates an
 * exercise of the user and answers it {id, userId, courseId, type, keypointId, paperId, from,
 * questionIds}; type "keypoint" needs a keypointId of 0 (the whole course) or more, "paper" the id
 * of a paper of papers, "recommend" questionIds, else 400; 401 without a session. A keypoint or
 * paper exercise takes the course's questions of the question bank.
 * An exercise may also carry questionIds [ids] and answers [{questionId, answer}] (the answers
 * given so far) and submitted (handed in).
 * GET /courses/{c}/exercises/{e}: the user's exercise e of course c; 404 for none.
 * POST /courses/{c}/exercises/{e}/submit: hands it in (submitted true) and answers it with
 * answeredCount; 409 when already handed in, 404 for none; both 401 without a session.
 */
public final class NewExercises {
    private static final Pattern PATH = Pattern.compile("/courses/(\\d+)/exercises");
    private static final Pattern ONE = Pattern.compile("/courses/(\\d+)/exercises/(\\d+)(/submit)?");
    private final Accounts accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Every exercise created, in order. */
    public final List<Map<String, Object>> created = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    /** The question bank (ExerciseQuestions.questions) and the papers (Papers.papers), set by StandInBackend. */
    List<Map<String, Object>> bank = Collections.emptyList();
    List<Map<String, Object>> papers = Collections.emptyList();

    public NewExercises(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Whether the list holds a map whose key has this value. */
    private static boolean has(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) {
            if (value instanceof Number && m.get(key) instanceof Number && ((Number) m.get(key)).intValue() == ((Number) value).intValue()) {
                return true;
            }
        }
        return false;
    }

    /** Serves the request if it is this path; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher one = ONE.matcher(path);
        if (one.matches() && ("GET".equals(method) == (one.group(3) == null))) {
            handleOne(exchange, one);
            return true;
        }
        Matcher m = PATH.matcher(path);
        if (!"POST".equals(method) || !m.matches()) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        Map<String, Object> form = Accounts.body(exchange);
        Object keypoint = form.get("keypointId");
        Object type = form.get("type");
        boolean keypointForm = "keypoint".equals(type) && keypoint instanceof Number && ((Number) keypoint).intValue() >= 0;
        boolean paperForm = "paper".equals(type) && has(papers, "id", form.get("paperId"));
        boolean recommendForm = "recommend".equals(type) && form.get("questionIds") instanceof List && !((List<?>) form.get("questionIds")).isEmpty();
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (!keypointForm && !paperForm && !recommendForm) {
            Accounts.send(exchange, 400, "a keypoint (keypointId of 0 or more), paper (paperId of a paper) or recommend (questionIds) form expected");
        } else {
            int courseId = Integer.parseInt(m.group(1));
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("id", nextId.getAndIncrement());
            e.put("userId", user.id);
            e.put("courseId", courseId);
            e.put("type", type);
            e.put("keypointId", keypoint instanceof Number ? ((Number) keypoint).intValue() : 0);
            if (paperForm) {
                e.put("paperId", ((Number) form.get("paperId")).intValue());
            }
            List<Object> questionIds = new ArrayList<Object>();
            for (Map<String, Object> q : recommendForm ? Collections.<Map<String, Object>>emptyList() : bank) {
                if (((Number) q.get("courseId")).intValue() == courseId) {
                    questionIds.add(q.get("id"));
                }
            }
            e.put("questionIds", recommendForm ? form.get("questionIds") : questionIds);
            String query = exchange.getRequestURI().getQuery();
            e.put("from", query != null && query.startsWith("from=") ? Integer.parseInt(query.substring(5)) : 0);
            created.add(e);
            Accounts.send(exchange, 200, Json.write(e));
        }
        return true;
    }

    private void handleOne(HttpExchange exchange, Matcher one) throws IOException {
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return;
        }
        Map<String, Object> found = null;
        synchronized (created) {
            for (Map<String, Object> e : created) {
                if (((Number) e.get("id")).intValue() == Integer.parseInt(one.group(2))
                        && ((Number) e.get("userId")).intValue() == user.id
                        && ((Number) e.get("courseId")).intValue() == Integer.parseInt(one.group(1))) {
                    found = e;
                }
            }
        }
        if (found == null) {
            Accounts.send(exchange, 404, "no such exercise");
        } else if (one.group(3) == null) {
            Accounts.send(exchange, 200, Json.write(found));
        } else {
            synchronized (found) {
                if (Boolean.TRUE.equals(found.get("submitted"))) {
                    Accounts.send(exchange, 409, "already handed in");
                    return;
                }
                found.put("submitted", true);
            }
            Object answers = found.get("answers");
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("id", found.get("id"));
            result.put("submitted", true);
            result.put("answeredCount", answers instanceof List ? ((List<?>) answers).size() : 0);
            Accounts.send(exchange, 200, Json.write(result));
        }
    }
}
