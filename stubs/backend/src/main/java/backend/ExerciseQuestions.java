package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The questions of exercises and the answers given to them. Part of StandInBackend, in memory.
 *
 * The bank holds choice questions (options, the index of the right one, an analysis), some
 * sharing a material (a passage, optionally with audio; a cloze passage marks its blanks
 * "[blank]", one per question, in order). A question may name the keypoint it is on (keypointId).
 * GET /courses/{c}/questions?ids=1,2: those questions of course c, in that order, without their
 * answers; GET /courses/{c}/solutions?ids=1,2: with them. Unknown ids are left out; 401 without a
 * session.
 * POST /courses/{c}/exercises/{e}/answers {questionId, answer}: saves the user's answer (the
 * chosen option indexes, "0,2") to a question of their exercise e, replacing an earlier one, and
 * answers the exercise's answers; 400 for a question not in the exercise or no answer, 404 for no
 * such exercise, 409 once handed in, 401 without a session.
 * A composition question (addComposition) has no options; its answer is a composition
 * {textMeta: {textId}} naming a text the user wrote (Texts); textId 0 (no text) clears the answer.
 */
public final class ExerciseQuestions {
    private static final Pattern LIST = Pattern.compile("/courses/(\\d+)/(questions|solutions)");
    private static final Pattern ANSWER = Pattern.compile("/courses/(\\d+)/exercises/(\\d+)/answers");
    public final List<Map<String, Object>> questions = new CopyOnWriteArrayList<Map<String, Object>>();
    private final Accounts accounts;
    private final AboutAndHistory history;
    private final AtomicInteger nextId = new AtomicInteger(5001);
    /** The texts compositions name (Texts.texts), set by StandInBackend. */
    Texts texts;

    ExerciseQuestions(Accounts accounts, AboutAndHistory history) {
        this.accounts = accounts;
        this.history = history;
    }

    /** A material shared by questions: its passage and, when audioUrl is given, its audio. */
    public Map<String, Object> addMaterial(String content, String audioUrl) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", nextId.getAndIncrement());
        m.put("content", content);
        List<Object> accessories = new ArrayList<Object>();
        if (audioUrl != null) {
            Map<String, Object> audio = new LinkedHashMap<String, Object>();
            audio.put("type", 185);
            audio.put("url", audioUrl);
            accessories.add(audio);
        }
        m.put("accessories", accessories);
        m.put("questionIds", new ArrayList<Object>());
        return m;
    }

    /** A choice question: its options (accessory type 101), the right one's index as its correct answer, its solution. */
    static Map<String, Object> choiceQuestion(int id, String content, String[] options, int answer, String solution) {
        Map<String, Object> accessory = new LinkedHashMap<String, Object>();
        accessory.put("type", 101);
        accessory.put("options", new ArrayList<Object>(Arrays.asList(options)));
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("id", id);
        q.put("content", content);
        q.put("accessories", new ArrayList<Object>(Arrays.asList((Object) accessory)));
        q.put("correctAnswer", java.util.Collections.singletonMap("choice", String.valueOf(answer)));
        q.put("solution", solution);
        return q;
    }

    /** Adds a choice question of the course, of the material when one is given; answer is the right option's index. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> addQuestion(int courseId, Map<String, Object> material, String content, String[] options, int answer) {
        Map<String, Object> q = choiceQuestion(nextId.getAndIncrement(), content, options, answer, "正确答案是" + (char) ('A' + answer));
        q.put("courseId", courseId);
        if (material != null) {
            ((List<Object>) material.get("questionIds")).add(q.get("id"));
            q.put("material", material);
        }
        questions.add(q);
        return q;
    }

    /** Adds a composition question of the course: no options, answered by a text the user writes. */
    public Map<String, Object> addComposition(int courseId, String content) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("id", nextId.getAndIncrement());
        q.put("courseId", courseId);
        q.put("content", content);
        q.put("accessories", new ArrayList<Object>());
        questions.add(q);
        return q;
    }

    /** The composition answer to keep: given, when its text is the user's; "" for textId 0; else null. */
    private Object composition(Accounts.Account user, Object given) {
        Object meta = given instanceof Map ? ((Map<?, ?>) given).get("textMeta") : null;
        Object id = meta instanceof Map ? ((Map<?, ?>) meta).get("textId") : null;
        Map<String, Object> text = id instanceof Number ? texts.texts.get(((Number) id).intValue()) : null;
        return id instanceof Number && ((Number) id).intValue() == 0 ? "" : text != null && text.get("userId").equals(user.id) ? given : null;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher list = LIST.matcher(path);
        Matcher answer = ANSWER.matcher(path);
        if ("GET".equals(method) && list.matches()) {
            if (accounts.userOf(exchange) == null) {
                Accounts.send(exchange, 401, "no session");
                return true;
            }
            String query = exchange.getRequestURI().getQuery();
            List<Object> found = new ArrayList<Object>();
            if (query != null && query.startsWith("ids=")) {
                for (String id : query.substring(4).split(",")) {
                    Map<String, Object> q = find(Integer.parseInt(list.group(1)), id);
                    if (q != null) {
                        Map<String, Object> copy = new LinkedHashMap<String, Object>(q);
                        if ("questions".equals(list.group(2))) {
                            copy.remove("correctAnswer");
                            copy.remove("solution");
                        }
                        found.add(copy);
                    }
                }
            }
            Accounts.send(exchange, 200, Json.write(found));
            return true;
        }
        if (!"POST".equals(method) || !answer.matches()) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return true;
        }
        Map<String, Object> form = Accounts.body(exchange);
        Map<String, Object> exercise = history.find(user.id, Integer.parseInt(answer.group(2)), Integer.parseInt(answer.group(1)));
        Object questionId = form.get("questionId");
        Map<String, Object> q = questionId instanceof Number ? find(Integer.parseInt(answer.group(1)), String.valueOf(((Number) questionId).intValue())) : null;
        boolean composition = q != null && ((List<?>) q.get("accessories")).isEmpty();
        Object given = composition ? composition(user, form.get("answer")) : form.get("answer");
        if (exercise == null) {
            Accounts.send(exchange, 404, "no such exercise");
        } else if (!(questionId instanceof Number) || !(composition ? given != null : given instanceof String)
                || !(exercise.get("questionIds") instanceof List) || !contains((List<?>) exercise.get("questionIds"), (Number) questionId)) {
            Accounts.send(exchange, 400, "an answer to a question of the exercise expected");
        } else {
            synchronized (exercise) {
                if (Boolean.TRUE.equals(exercise.get("submitted"))) {
                    Accounts.send(exchange, 409, "already handed in");
                    return true;
                }
                List<Object> answers = new ArrayList<Object>();
                if (exercise.get("answers") instanceof List) {
                    for (Object a : (List<?>) exercise.get("answers")) {
                        if (((Number) ((Map<?, ?>) a).get("questionId")).intValue() != ((Number) questionId).intValue()) {
                            answers.add(a);
                        }
                    }
                }
                Map<String, Object> a = new LinkedHashMap<String, Object>();
                a.put("questionId", ((Number) questionId).intValue());
                a.put("answer", given);
                if (!"".equals(given) || !composition) {
                    answers.add(a);
                }
                exercise.put("answers", answers);
                Accounts.send(exchange, 200, Json.write(answers));
            }
        }
        return true;
    }

    private Map<String, Object> find(int courseId, String id) {
        for (Map<String, Object> q : questions) {
            if (String.valueOf(q.get("id")).equals(id.trim()) && ((Number) q.get("courseId")).intValue() == courseId) {
                return q;
            }
        }
        return null;
    }

    private static boolean contains(List<?> ids, Number id) {
        for (Object o : ids) {
            if (((Number) o).intValue() == id.intValue()) {
                return true;
            }
        }
        return false;
    }
}
