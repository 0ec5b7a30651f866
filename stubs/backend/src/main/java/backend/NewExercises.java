package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's exercises as the app makes them: each is one record of AboutAndHistory's
 * exercises, the one that history, reports, statistics, leaderboards, keypoint progress and paper
 * status read. Part of StandInBackend, in memory like the rest.
 *
 * POST /courses/{courseId}/exercises?from=F {type, keypointId | paperId | homeworkId | taskId |
 * questionIds}: records an exercise of the user and answers it {id, userId, updatedTime, courseId,
 * subjectId (the course's), type, title, keypointId, paperId, homeworkId, taskId, from,
 * questionIds, questionCount, difficulty (the mean of its questions' difficulties), answers}. Its
 * questions: "keypoint" (keypointId of 0 or more) the course's questions of the question bank
 * whose keypointId is that keypoint or below it (0: all the course's),
 * "paper" the questionIds of a paper of papers, "homework" those of a homework of the user's group,
 * "task" those of a topic task (a memberOnly task for members only), "recommend" the questionIds
 * given; else 400; 401 without a session.
 * An exercise carries answers [{questionId, answer}] (the answers given so far) and submitted.
 * GET /courses/{c}/exercises/{e}: the user's exercise e of course c; 404 for none.
 * POST /courses/{c}/exercises/{e}/submit: hands it in: each question gets its answer {questionId,
 * keypointId, answer (null: none), correctAnswer} from the question bank and the exercise its
 * questionCount and correctCount, and each answer judged wrong marks its question wrong in the user's
 * marked questions of the subject (错题); a homework's is the user's submission of it, a task's sets the
 * user's result of the task (the share right), a paper's started from the estimate screen (from
 * FROM_ESTIMATE) marks the user's estimate of the paper. Answers {id, submitted, answeredCount};
 * 409 when already handed in, 404 for none; both 401 without a session.
 */
public final class NewExercises {
    /** The from of a paper exercise the estimate screen starts. */
    public static final int FROM_ESTIMATE = 2;
    private static final Pattern PATH = Pattern.compile("/courses/(\\d+)/exercises");
    private static final Pattern ONE = Pattern.compile("/courses/(\\d+)/exercises/(\\d+)(/submit)?");
    private final Accounts accounts;

    /** The question bank (ExerciseQuestions.questions) and the modules exercises read and fill, set by StandInBackend. */
    List<Map<String, Object>> bank = Collections.emptyList();
    AboutAndHistory history;
    Reports reports;
    Papers papers;
    Homework homework;
    Topics topics;
    MarkedQuestions marked;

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
        Map<String, Object> e = user == null ? null : record(user, Integer.parseInt(m.group(1)), Accounts.body(exchange));
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (e == null) {
            Accounts.send(exchange, 400, "a keypoint, paper, homework, task or recommend form of something of the user's expected");
        } else {
            String query = exchange.getRequestURI().getQuery();
            e.put("from", query != null && query.startsWith("from=") ? Integer.parseInt(query.substring(5)) : 0);
            Accounts.send(exchange, 200, Json.write(add(user.id, e)));
        }
        return true;
    }

    /** The exercise the form makes, not yet recorded; null when the form names nothing the user may practise. */
    private Map<String, Object> record(Accounts.Account user, int courseId, Map<String, Object> form) {
        Object type = form.get("type");
        int keypointId = form.get("keypointId") instanceof Number ? Reports.intOf(form, "keypointId") : -1;
        Object title = form.get("name");
        Object ids = null;
        if ("paper".equals(type)) {
            for (Map<String, Object> p : papers.papers) {
                if (Reports.intOf(p, "id") == Reports.intOf(form, "paperId")) {
                    ids = p.getOrDefault("questionIds", new ArrayList<Object>());
                    title = p.get("name");
                }
            }
        } else if ("task".equals(type) && reports.tasks.containsKey(Reports.intOf(form, "taskId"))) {
            Map<String, Object> task = reports.tasks.get(Reports.intOf(form, "taskId"));
            boolean locked = Boolean.TRUE.equals(task.get("memberOnly")) && !topics.members.contains(user.id);
            ids = locked ? null : task.getOrDefault("questionIds", new ArrayList<Object>());
            title = task.get("title");
        } else if ("homework".equals(type) && homework.homeworks.containsKey(Reports.intOf(form, "homeworkId"))) {
            Homework.Task work = homework.homeworks.get(Reports.intOf(form, "homeworkId"));
            ids = work.group.members.containsKey(user.id) ? work.questionIds : null;
            title = work.title;
        } else if ("recommend".equals(type) && form.get("questionIds") instanceof List && !((List<?>) form.get("questionIds")).isEmpty()) {
            ids = form.get("questionIds");
        } else if ("keypoint".equals(type) && keypointId >= 0) {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> q : bank) {
                if (Reports.intOf(q, "courseId") == courseId && (keypointId == 0 || reports.lineage(q.get("keypointId")).contains(keypointId))) {
                    list.add(q.get("id"));
                }
            }
            Map<String, Object> keypoint = reports.keypoints.get(keypointId);
            ids = list;
            title = keypoint == null ? "综合练习" : keypoint.get("name") + "练习";
        }
        if (ids == null) {
            return null;
        }
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("courseId", courseId);
        e.put("subjectId", courseId);
        e.put("type", type);
        e.put("title", title);
        e.put("keypointId", Math.max(0, keypointId));
        for (String key : new String[] {"paperId", "homeworkId", "taskId"}) {
            if (form.get(key) != null) {
                e.put(key, Reports.intOf(form, key));
            }
        }
        e.put("questionIds", new ArrayList<Object>((List<?>) ids));
        e.put("answers", new ArrayList<Object>());
        e.put("submitted", false);
        return e;
    }

    /** Records the user's exercise e of its questionIds, with their count and mean difficulty. */
    Map<String, Object> add(int userId, Map<String, Object> e) {
        Double difficulty = meanDifficulty(bank, (List<?>) e.get("questionIds"));
        e.put("questionCount", ((List<?>) e.get("questionIds")).size());
        if (difficulty != null) {
            e.put("difficulty", difficulty);
        }
        return history.addExercise(userId, e);
    }

    /** The mean difficulty of the bank's questions of questionIds that have one; null when none has. */
    static Double meanDifficulty(List<Map<String, Object>> bank, List<?> questionIds) {
        double sum = 0;
        int rated = 0;
        for (Object id : questionIds) {
            for (Map<String, Object> q : bank) {
                if (Reports.intOf(q, "id") == ((Number) id).intValue() && q.get("difficulty") != null) {
                    sum += ((Number) q.get("difficulty")).doubleValue();
                    rated++;
                }
            }
        }
        return rated == 0 ? null : sum / rated;
    }

    private void handleOne(HttpExchange exchange, Matcher one) throws IOException {
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return;
        }
        Map<String, Object> found = history.find(user.id, Integer.parseInt(one.group(2)), Integer.parseInt(one.group(1)));
        if (found == null) {
            Accounts.send(exchange, 404, "no such exercise");
        } else if (one.group(3) == null) {
            Accounts.send(exchange, 200, Json.write(found));
        } else {
            Object answers = found.get("answers");
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("answeredCount", answers instanceof List ? ((List<?>) answers).size() : 0);
            synchronized (found) {
                if (Boolean.TRUE.equals(found.get("submitted"))) {
                    Accounts.send(exchange, 409, "already handed in");
                    return;
                }
                found.put("submitted", true);
                handIn(user, found);
            }
            result.put("id", found.get("id"));
            result.put("submitted", true);
            Accounts.send(exchange, 200, Json.write(result));
        }
    }

    /** Judges each question of the handed-in exercise from the question bank and passes the result on to what the exercise was of. */
    void handIn(Accounts.Account user, Map<String, Object> e) {
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        int correct = 0;
        for (Object id : (List<?>) e.getOrDefault("questionIds", Collections.emptyList())) {
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            Map<String, Object> question = null;
            a.put("questionId", ((Number) id).intValue());
            for (Map<String, Object> q : bank) {
                if (Reports.intOf(q, "id") == ((Number) id).intValue()) {
                    question = q;
                    a.put("keypointId", q.get("keypointId"));
                    a.put("correctAnswer", q.get("correctAnswer") instanceof Map ? ((Map<?, ?>) q.get("correctAnswer")).get("choice") : null);
                }
            }
            for (Object given : (List<?>) e.getOrDefault("answers", Collections.emptyList())) {
                Map<?, ?> g = (Map<?, ?>) given;
                a.put("answer", ((Number) g.get("questionId")).intValue() == ((Number) id).intValue() ? g.get("answer") : a.get("answer"));
            }
            int status = Reports.status(e, a);
            correct += status == Reports.CORRECT ? 1 : 0;
            if (status == Reports.WRONG && question != null) {
                marked.mark(user.id, Reports.intOf(e, "subjectId"), question, "wrong", true);
            }
            answers.add(a);
        }
        e.put("answers", answers);
        e.put("questionCount", answers.size());
        e.put("correctCount", correct);
        if (e.get("homeworkId") != null) {
            homework.submit(homework.homeworks.get(Reports.intOf(e, "homeworkId")), user, accounts.now());
        } else if (e.get("taskId") != null) {
            topics.results.computeIfAbsent(user.id, k -> new ConcurrentHashMap<Integer, Double>())
                    .put(Reports.intOf(e, "taskId"), answers.isEmpty() ? 0 : (double) correct / answers.size());
        } else if (e.get("paperId") != null && Reports.intOf(e, "from") == FROM_ESTIMATE) {
            papers.estimate(user.id, e);
        }
    }
}
