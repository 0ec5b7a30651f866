package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each user's marked items by subject: questions answered wrong or collected, materials with the
 * marks of their questions, and notes. Part of the stand-in backend. Adding an item counts it in
 * practiceCourses.markedCounts, so the subjects' counts and the lists agree.
 *
 * GET /marked/subjects/{s}/items?filter=ALL|WRONG|COLLECT|NOTE: {items, counts}: the user's items
 * of subject s the filter takes, newest first, and how many each filter takes, in that order. ALL
 * takes every item, NOTE the notes, WRONG (COLLECT) a question marked wrong (collected) or a
 * material with such a question. 400 for another filter, 401 without a session.
 *
 * The other modules keep these items up to date: a question collected or uncollected through
 * QuestionMarks sets its question item's mark (mark; an item left with no mark goes), and a note
 * saved through MarkedSolutions adds, edits or removes the note item (note).
 */
public final class MarkedQuestions {
    public static final List<String> FILTERS = Arrays.asList("ALL", "WRONG", "COLLECT", "NOTE");
    private static final Pattern ITEMS = Pattern.compile("/marked/subjects/(\\d+)/items");
    private final Accounts accounts;
    private final PracticeCourses courses;
    /**
     * Each user's items, oldest first: {id, subjectId, type (question, material or note),
     * updatedTime, wrong, collected, questionFlags [{questionId, wrong, collected}], noteQuestionId,
     * note {content, accessories}, question {id, content, solution}, video}.
     */
    public final Map<Integer, List<Map<String, Object>>> items = new ConcurrentHashMap<Integer, List<Map<String, Object>>>();
    private int nextId = 1;

    public MarkedQuestions(Accounts accounts, PracticeCourses courses) {
        this.accounts = accounts;
        this.courses = courses;
    }

    /** Adds the user's item of the subject, with an id, and counts it. */
    public synchronized Map<String, Object> add(int userId, int subjectId, Map<String, Object> item) {
        item.put("id", nextId++);
        item.put("subjectId", subjectId);
        items.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>())).add(item);
        courses.markedCounts.computeIfAbsent(userId, k -> new ConcurrentHashMap<Integer, Integer>()).merge(subjectId, 1, Integer::sum);
        return item;
    }

    /**
     * Sets the mark ("wrong" or "collected") of the user's item of question q in the subject, adding
     * the item, with q as its question, when it is set and there is none; an item left with neither
     * mark is removed and uncounted.
     */
    public synchronized void mark(int userId, int subjectId, Map<String, Object> q, String mark, boolean on) {
        Map<String, Object> item = find(userId, "question", q.get("id"), subjectId);
        if (item == null && on) {
            item = new LinkedHashMap<String, Object>();
            item.put("type", "question");
            item.put("question", q);
            add(userId, subjectId, item);
        }
        if (item != null) {
            item.put(mark, on);
            item.put("updatedTime", System.currentTimeMillis());
            if (!Boolean.TRUE.equals(item.get("wrong")) && !Boolean.TRUE.equals(item.get("collected"))) {
                remove(userId, item);
            }
        }
    }

    /**
     * Keeps the user's note {content, accessories} on the question (null: no note) as a note item
     * in the subject of the question's item; a question not marked has no subject, so no item.
     */
    public synchronized void note(int userId, int questionId, Map<String, Object> note) {
        Map<String, Object> marked = find(userId, "question", questionId, null);
        Map<String, Object> item = find(userId, "note", questionId, null);
        if (item != null && note == null) {
            remove(userId, item);
        } else if (note != null && (item != null || marked != null)) {
            if (item == null) {
                item = new LinkedHashMap<String, Object>();
                item.put("type", "note");
                item.put("noteQuestionId", questionId);
                item.put("question", marked.get("question"));
                add(userId, (Integer) marked.get("subjectId"), item);
            }
            item.put("note", note);
            item.put("updatedTime", System.currentTimeMillis());
        }
    }

    /** The user's question item of the question, in any subject; null for none. */
    public Map<String, Object> questionItem(int userId, int questionId) {
        return find(userId, "question", questionId, null);
    }

    private Map<String, Object> find(int userId, String type, Object questionId, Integer subjectId) {
        for (Map<String, Object> item : new ArrayList<Map<String, Object>>(items.getOrDefault(userId, Collections.<Map<String, Object>>emptyList()))) {
            Object q = "note".equals(type) ? item.get("noteQuestionId") : item.get("question") instanceof Map ? ((Map<?, ?>) item.get("question")).get("id") : null;
            if (type.equals(item.get("type")) && questionId.equals(q) && (subjectId == null || subjectId.equals(item.get("subjectId")))) {
                return item;
            }
        }
        return null;
    }

    private void remove(int userId, Map<String, Object> item) {
        items.get(userId).remove(item);
        courses.markedCounts.get(userId).merge((Integer) item.get("subjectId"), -1, Integer::sum);
    }

    /** Serves the request if it is this path; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = ITEMS.matcher(path);
        if (!"GET".equals(method) || !m.matches()) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        String query = exchange.getRequestURI().getQuery();
        String filter = query != null && query.startsWith("filter=") ? query.substring(7) : "ALL";
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (!FILTERS.contains(filter)) {
            Accounts.send(exchange, 400, "unknown filter " + filter);
        } else {
            int subjectId = Integer.parseInt(m.group(1));
            List<Object> shown = new ArrayList<Object>();
            Integer[] counts = new Integer[FILTERS.size()];
            Arrays.fill(counts, 0);
            for (Map<String, Object> item : new ArrayList<Map<String, Object>>(items.getOrDefault(user.id, Collections.<Map<String, Object>>emptyList()))) {
                if (((Number) item.get("subjectId")).intValue() != subjectId) {
                    continue;
                }
                for (int i = 0; i < counts.length; i++) {
                    counts[i] += takes(FILTERS.get(i), item) ? 1 : 0;
                }
                if (takes(filter, item)) {
                    shown.add(0, item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("items", shown);
            answer.put("counts", Arrays.asList(counts));
            Accounts.send(exchange, 200, Json.write(answer));
        }
        return true;
    }

    private static boolean takes(String filter, Map<String, Object> item) {
        if ("ALL".equals(filter)) {
            return true;
        } else if ("NOTE".equals(filter)) {
            return "note".equals(item.get("type"));
        }
        String mark = "WRONG".equals(filter) ? "wrong" : "collected";
        if ("question".equals(item.get("type"))) {
            return Boolean.TRUE.equals(item.get(mark));
        }
        for (Object flag : "material".equals(item.get("type")) ? (List<?>) item.get("questionFlags") : Collections.emptyList()) {
            if (Boolean.TRUE.equals(((Map<?, ?>) flag).get(mark))) {
                return true;
            }
        }
        return false;
    }
}
