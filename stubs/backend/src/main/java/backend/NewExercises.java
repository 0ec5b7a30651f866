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
 * POST /courses/{courseId}/exercises?from=F {type, keypointId}: creates an exercise of the user
 * and answers it {id, userId, courseId, type, keypointId, from}; type "keypoint" needs a
 * keypointId of 0 (the whole course) or more, else 400; 401 without a session.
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

    public NewExercises(Accounts accounts) {
        this.accounts = accounts;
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
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (!"keypoint".equals(form.get("type")) || !(keypoint instanceof Number) || ((Number) keypoint).intValue() < 0) {
            Accounts.send(exchange, 400, "type keypoint with a keypointId of 0 or more expected");
        } else {
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("id", nextId.getAndIncrement());
            e.put("userId", user.id);
            e.put("courseId", Integer.parseInt(m.group(1)));
            e.put("type", "keypoint");
            e.put("keypointId", ((Number) keypoint).intValue());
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
