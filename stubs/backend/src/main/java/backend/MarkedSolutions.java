package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend's marked questions with their solutions, and each user's notes on
 * questions. Part of StandInBackend, in memory like the rest.
 *
 * GET /marked/solutions?questionIds=1,2: [{question, item, note}] in that order: the question
 * with its correctAnswer and solution, the user's marks {id, wrong, collected, updatedTime}
 * and the user's note (null for none); 404 when a question is unknown.
 * POST /notes {questionId, content, accessories: [{type: "image", imageId}]}: adds or edits the
 * user's note on the question and answers it with its updatedTime; a note without text or
 * images removes it; 404 for an unknown question, 400 for an image id never uploaded.
 * Both 401 without a session.
 * A question the user marked in MarkedQuestions (e.g. collected) is served too, with its marks
 * there when it has none here; a note saved goes to the marked lists as well (MarkedQuestions.note).
 */
public final class MarkedSolutions {
    private final Accounts accounts;
    private final Map<String, byte[]> images;
    /** Questions with solutions, by id. */
    public final Map<Integer, Map<String, Object>> questions = new ConcurrentHashMap<Integer, Map<String, Object>>();
    /** Marks {wrong, collected} by user id, then question id. */
    public final Map<Integer, Map<Integer, Map<String, Object>>> marks = new ConcurrentHashMap<Integer, Map<Integer, Map<String, Object>>>();
    /** Notes by user id, then question id. */
    public final Map<Integer, Map<Integer, Map<String, Object>>> notes = new ConcurrentHashMap<Integer, Map<Integer, Map<String, Object>>>();

    /** The user's marked lists, set by StandInBackend. */
    MarkedQuestions marked;

    MarkedSolutions(Accounts accounts, Map<String, byte[]> images) {
        this.accounts = accounts;
        this.images = images;
    }

    /** Adds choice question id; answer is the index of the right option. */
    public void addQuestion(int id, String content, String[] options, int answer, String solution) {
        questions.put(id, ExerciseQuestions.choiceQuestion(id, content, options, answer, solution));
    }

    /** Marks question id of the user wrong and/or collected. */
    public void mark(int userId, int id, boolean wrong, boolean collected) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", id);
        item.put("wrong", wrong);
        item.put("collected", collected);
        item.put("updatedTime", System.currentTimeMillis());
        userMap(marks, userId).put(id, item);
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        boolean list = "GET".equals(method) && path.equals("/marked/solutions");
        if (!list && !("POST".equals(method) && path.equals("/notes"))) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (list) {
            list(exchange, user.id);
        } else {
            save(exchange, user.id, Accounts.body(exchange));
        }
        return true;
    }

    private void list(HttpExchange exchange, int userId) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        List<Object> result = new ArrayList<Object>();
        for (String id : query == null ? new String[0] : query.replace("questionIds=", "").split(",")) {
            Map<String, Object> q = question(userId, Integer.parseInt(id));
            if (q == null) {
                Accounts.send(exchange, 404, "no question " + id);
                return;
            }
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("question", q);
            Map<String, Object> item = userMap(marks, userId).get(q.get("id"));
            if (item == null) {
                item = new LinkedHashMap<String, Object>();
                item.put("id", q.get("id"));
                Map<String, Object> markedItem = marked.questionItem(userId, Integer.parseInt(id));
                if (markedItem != null) {
                    item.put("wrong", Boolean.TRUE.equals(markedItem.get("wrong")));
                    item.put("collected", Boolean.TRUE.equals(markedItem.get("collected")));
                }
            }
            entry.put("item", item);
            entry.put("note", userMap(notes, userId).get(q.get("id")));
            result.add(entry);
        }
        Accounts.send(exchange, 200, Json.write(result));
    }

    private void save(HttpExchange exchange, int userId, Map<String, Object> form) throws IOException {
        Object id = form.get("questionId");
        if (!(id instanceof Number) || question(userId, ((Number) id).intValue()) == null) {
            Accounts.send(exchange, 404, "no such question");
            return;
        }
        int questionId = ((Number) id).intValue();
        Object accessories = form.get("accessories");
        List<?> list = accessories instanceof List ? (List<?>) accessories : new ArrayList<Object>();
        for (Object a : list) {
            Object imageId = a instanceof Map ? ((Map<?, ?>) a).get("imageId") : null;
            if (!"image".equals(a instanceof Map ? ((Map<?, ?>) a).get("type") : null) || !images.containsKey(String.valueOf(imageId))) {
                Accounts.send(exchange, 400, "unknown image " + imageId);
                return;
            }
        }
        Object content = form.get("content");
        Map<String, Object> note = new LinkedHashMap<String, Object>();
        note.put("questionId", questionId);
        note.put("userId", userId);
        if ((content == null || String.valueOf(content).trim().isEmpty()) && list.isEmpty()) {
            userMap(notes, userId).remove(questionId);
        } else {
            note.put("content", content);
            note.put("accessories", list);
            note.put("updatedTime", System.currentTimeMillis());
            userMap(notes, userId).put(questionId, note);
        }
        marked.note(userId, questionId, userMap(notes, userId).get(questionId));
        Accounts.send(exchange, 200, Json.write(note));
    }

    /** Question id: one of these, else the question of the user's marked item; null for none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> question(int userId, int id) {
        Map<String, Object> markedItem = marked.questionItem(userId, id);
        return questions.containsKey(id) || markedItem == null ? questions.get(id) : (Map<String, Object>) markedItem.get("question");
    }

    private static Map<Integer, Map<String, Object>> userMap(Map<Integer, Map<Integer, Map<String, Object>>> byUser, int userId) {
        return byUser.computeIfAbsent(userId, k -> new ConcurrentHashMap<Integer, Map<String, Object>>());
    }
}
