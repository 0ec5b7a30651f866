package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The questions each user collected, and the corrections users sent about questions. Part of
 * StandInBackend, in memory.
 *
 * POST /courses/{c}/collects {questionIds, treeId} collects them for the user, POST
 * /courses/{c}/uncollects {questionIds, treeId} uncollects them; both answer the new marks
 * [{questionId, collect}]; 400 without questionIds, 401 without a session.
 * POST /courses/{c}/questions/{q}/corrections {content}: keeps the user's report that question q
 * is wrong and answers it {id, questionId, content}; 400 for blank content, 401 without a session.
 * A bank question (ExerciseQuestions) collected or uncollected sets its mark in the user's marked
 * list of subject c (MarkedQuestions.mark), so it shows there under ALL and COLLECT.
 */
public final class QuestionMarks {
    private static final Pattern COLLECT = Pattern.compile("/courses/(\\d+)/(collects|uncollects)");
    private static final Pattern CORRECTION = Pattern.compile("/courses/(\\d+)/questions/(\\d+)/corrections");
    private final Accounts accounts;
    /** The collected question ids of each user by course, by user id. */
    private final Map<Integer, Map<Integer, Set<Integer>>> collected = new ConcurrentHashMap<Integer, Map<Integer, Set<Integer>>>();
    /** Every correction sent: {id, userId, courseId, questionId, content}. */
    public final List<Map<String, Object>> corrections = new CopyOnWriteArrayList<Map<String, Object>>();

    /** The marked lists and the question bank (ExerciseQuestions.questions), set by StandInBackend. */
    MarkedQuestions marked;
    List<Map<String, Object>> bank;

    QuestionMarks(Accounts accounts) {
        this.accounts = accounts;
    }

    /** The question ids the user has collected in the course, in the order collected. */
    public synchronized Set<Integer> collectedOf(int userId, int courseId) {
        Map<Integer, Set<Integer>> byCourse = collected.computeIfAbsent(userId, k -> new ConcurrentHashMap<Integer, Set<Integer>>());
        return byCourse.computeIfAbsent(courseId, k -> Collections.synchronizedSet(new LinkedHashSet<Integer>()));
    }

    /** Serves the request if it is this path; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher collect = COLLECT.matcher(path);
        Matcher correction = CORRECTION.matcher(path);
        if (!"POST".equals(method) || !collect.matches() && !correction.matches()) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        Map<String, Object> form = Accounts.body(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (collect.matches()) {
            Object ids = form.get("questionIds");
            if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) {
                Accounts.send(exchange, 400, "questionIds expected");
                return true;
            }
            boolean add = "collects".equals(collect.group(2));
            Set<Integer> set = collectedOf(user.id, Integer.parseInt(collect.group(1)));
            List<Map<String, Object>> marks = new ArrayList<Map<String, Object>>();
            for (Object id : (List<?>) ids) {
                int questionId = ((Number) id).intValue();
                if (add) {
                    set.add(questionId);
                } else {
                    set.remove(questionId);
                }
                for (Map<String, Object> q : bank) {
                    if (q.get("id").equals(questionId)) {
                        marked.mark(user.id, Integer.parseInt(collect.group(1)), q, "collected", add);
                    }
                }
                Map<String, Object> mark = new LinkedHashMap<String, Object>();
                mark.put("questionId", questionId);
                mark.put("collect", add);
                marks.add(mark);
            }
            Accounts.send(exchange, 200, Json.write(marks));
        } else {
            Object content = form.get("content");
            if (!(content instanceof String) || ((String) content).trim().isEmpty()) {
                Accounts.send(exchange, 400, "content expected");
                return true;
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("id", corrections.size() + 1);
            c.put("userId", user.id);
            c.put("courseId", Integer.parseInt(correction.group(1)));
            c.put("questionId", Integer.parseInt(correction.group(2)));
            c.put("content", ((String) content).trim());
            corrections.add(c);
            Accounts.send(exchange, 200, Json.write(c));
        }
        return true;
    }
}
