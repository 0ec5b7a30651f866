package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's exercise reports, computed from the exercises AboutAndHistory keeps
 * (those the app makes among them, see NewExercises).
 * Part of StandInBackend, in memory like the rest.
 *
 * An exercise record may carry, besides what AboutAndHistory describes: type (keypoint, chapter,
 * bingo, jam, task or paper), answers [{questionId, keypointId, answer, correctAnswer, mark
 * (default 5), answerable (default true)}], elapsedTime (seconds), paperId, jamId, taskId.
 * An answer's status: 1 correct (the answer is the correct one), 2 wrong, 3 left blank in a
 * handed-in exercise, 4 not answered yet.
 *
 * GET /courses/{c}/exercises/{e}/report: {exercise, report, answerSheet, treeInfo, taskData} of the
 * user's exercise e of course c (404 for none): score and full mark from the marks, counts,
 * correct rate, the difficulty against the course's range, the paper's average score and the
 * share of its sittings scoring no more (paperScoreRank), the user's last 10 correct rates in the
 * course (trends), the keypoint tree of the answers with each node's counts and the user's
 * capacity (0-5: 5 x the share right of all their answers on it) after and before this exercise,
 * for a jam its rank, average, best, beat rate and spread, and for a topic task the task and its
 * recommended topic.
 * GET /courses/{c}/exercises/{e}/recommend: a question set per keypoint the exercise got wrong or
 * left, weakest first: the keypoint's questions known from all exercises (at most 10), with their mean difficulty.
 * GET /mission-task/{t}/comments?limit=n: [{total, items}] with the task's latest n comments (3 when not given).
 * POST /mission-task/{t}/collect {note, from}: keeps the task among the user's collected ones.
 * POST /exercises/{e}/report-views {phaseId, userId}: counts a view of the report.
 * GET /exercises/{e}/share-info: what sharing the report sends.
 * All 401 without a session; unknown exercises and tasks 404.
 */
public final class Reports {
    public static final int CORRECT = 1;
    public static final int WRONG = 2;
    public static final int BLANK = 3;
    public static final int UNFINISHED = 4;
    public static final int DEFAULT_MARK = 5;
    private static final Pattern EXERCISE = Pattern.compile("/courses/(\\d+)/exercises/(\\d+)/(report|recommend)");
    private static final Pattern TASK = Pattern.compile("/mission-task/(\\d+)/(comments|collect)");
    private static final Pattern VIEWS = Pattern.compile("/exercises/(\\d+)/(report-views|share-info)");

    private final Accounts accounts;
    private final AboutAndHistory history;
    /** The question bank (ExerciseQuestions.questions), set by StandInBackend. */
    List<Map<String, Object>> bank = Collections.emptyList();
    /** Keypoints by id: {id, name, parentId (null for a root), optional, giantOnly}. */
    public final Map<Integer, Map<String, Object>> keypoints = Collections.synchronizedMap(new LinkedHashMap<Integer, Map<String, Object>>());
    /** Topics by id: {id, title, desc, imageId, closed, subscribedCount}. */
    public final Map<Integer, Map<String, Object>> topics = new ConcurrentHashMap<Integer, Map<String, Object>>();
    /** Topic tasks by id: {id, topicId, title, recommendTopicId, courseId, questionIds}. */
    public final Map<Integer, Map<String, Object>> tasks = new ConcurrentHashMap<Integer, Map<String, Object>>();
    /** Each task's comments, oldest first: {id, userId, nickname, content, createdTime}. */
    public final Map<Integer, List<Map<String, Object>>> comments = new ConcurrentHashMap<Integer, List<Map<String, Object>>>();
    /** The tasks each user collected. */
    public final Map<Integer, Set<Integer>> collected = new ConcurrentHashMap<Integer, Set<Integer>>();
    /** Report views counted: {exerciseId, userId, phaseId}. */
    public final List<Map<String, Object>> reportViews = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public Reports(Accounts accounts, AboutAndHistory history) {
        this.accounts = accounts;
        this.history = history;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher exercise = EXERCISE.matcher(path);
        Matcher task = TASK.matcher(path);
        Matcher views = VIEWS.matcher(path);
        boolean post = "POST".equals(method);
        if (!(exercise.matches() && !post || task.matches() || views.matches())) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (exercise.matches()) {
            Map<String, Object> e = find(user.id, Integer.parseInt(exercise.group(2)));
            if (e == null || ((Number) e.get("courseId")).intValue() != Integer.parseInt(exercise.group(1))) {
                Accounts.send(exchange, 404, "no such exercise");
            } else {
                Accounts.send(exchange, 200, Json.write("report".equals(exercise.group(3)) ? reportPage(e) : recommend(e)));
            }
        } else if (task.matches()) {
            int taskId = Integer.parseInt(task.group(1));
            if (!tasks.containsKey(taskId)) {
                Accounts.send(exchange, 404, "no such task");
            } else if ("comments".equals(task.group(2)) && !post) {
                String limit = StandInBackend.query(exchange.getRequestURI()).get("limit");
                Accounts.send(exchange, 200, Json.write(Collections.singletonList(commentSegment(taskId, limit == null ? 3 : Integer.parseInt(limit)))));
            } else if ("collect".equals(task.group(2)) && post) {
                Accounts.body(exchange);
                collected.computeIfAbsent(user.id, id -> Collections.synchronizedSet(new HashSet<Integer>())).add(taskId);
                Accounts.send(exchange, 200, "{\"collected\":true}");
            } else {
                Accounts.send(exchange, 405, "not allowed");
            }
        } else {
            int exerciseId = Integer.parseInt(views.group(1));
            Map<String, Object> e = find(user.id, exerciseId);
            if (e == null) {
                Accounts.send(exchange, 404, "no such exercise");
            } else if (post && "report-views".equals(views.group(2))) {
                Map<String, Object> form = Accounts.body(exchange);
                Map<String, Object> view = new LinkedHashMap<String, Object>();
                view.put("exerciseId", exerciseId);
                view.put("userId", user.id);
                view.put("phaseId", form.get("phaseId"));
                reportViews.add(view);
                Accounts.send(exchange, 200, "{}");
            } else if (!post && "share-info".equals(views.group(2))) {
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("sharedId", "r" + exerciseId);
                info.put("title", "我的练习报告");
                info.put("description", e.get("title") + "：" + score(e) + "分");
                info.put("shareUrl", "/share/courses/" + e.get("courseId") + "/reports/r" + exerciseId);
                info.put("imageUrl", "/exercises/" + exerciseId + "/report-image");
                Accounts.send(exchange, 200, Json.write(info));
            } else {
                Accounts.send(exchange, 405, "not allowed");
            }
        }
        return true;
    }

    private Map<String, Object> find(int userId, int exerciseId) {
        return history.find(userId, exerciseId, -1);
    }

    private List<Map<String, Object>> exercises() {
        synchronized (history.exercises) {
            return new ArrayList<Map<String, Object>>(history.exercises);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> answers(Map<String, Object> e) {
        Object answers = e.get("answers");
        return answers == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) answers;
    }

    public static int status(Map<String, Object> e, Map<String, Object> answer) {
        Object given = answer.get("answer");
        if (given == null || "".equals(given)) {
            return Boolean.TRUE.equals(e.get("submitted")) ? BLANK : UNFINISHED;
        }
        return given.equals(answer.get("correctAnswer")) ? CORRECT : WRONG;
    }

    private static int mark(Map<String, Object> answer) {
        return answer.get("mark") == null ? DEFAULT_MARK : ((Number) answer.get("mark")).intValue();
    }

    /** The number under the key, 0 for none. */
    static int intOf(Map<String, Object> map, String key) {
        return map.get(key) == null ? 0 : ((Number) map.get(key)).intValue();
    }

    /** The marks of the questions answered right. */
    public static int score(Map<String, Object> e) {
        int score = 0;
        for (Map<String, Object> a : answers(e)) {
            score += status(e, a) == CORRECT ? mark(a) : 0;
        }
        return score;
    }

    private Map<String, Object> reportPage(Map<String, Object> e) {
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        Map<String, Object> exercise = new LinkedHashMap<String, Object>(e);
        exercise.remove("answers");
        page.put("exercise", exercise);
        page.put("report", report(e));
        List<Object> questions = new ArrayList<Object>();
        for (Map<String, Object> a : answers(e)) {
            questions.add(a.get("questionId"));
        }
        page.put("answerSheet", Collections.singletonMap("questions", questions));
        page.put("treeInfo", Collections.singletonMap("treeId", e.get("courseId")));
        if (e.get("taskId") != null && tasks.containsKey(intOf(e, "taskId"))) {
            Map<String, Object> task = tasks.get(intOf(e, "taskId"));
            Map<String, Object> taskData = new LinkedHashMap<String, Object>();
            taskData.put("task", task);
            taskData.put("recommendTopic", task.get("recommendTopicId") == null ? null : topics.get(intOf(task, "recommendTopicId")));
            page.put("taskData", taskData);
        }
        return page;
    }

    private Map<String, Object> report(Map<String, Object> e) {
        List<Map<String, Object>> answers = answers(e);
        List<Object> answerReports = new ArrayList<Object>();
        int fullMark = 0;
        int answerableMark = 0;
        int correct = 0;
        int answered = 0;
        for (Map<String, Object> a : answers) {
            int status = status(e, a);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("questionId", a.get("questionId"));
            r.put("status", status);
            answerReports.add(r);
            fullMark += mark(a);
            answerableMark += Boolean.FALSE.equals(a.get("answerable")) ? 0 : mark(a);
            correct += status == CORRECT ? 1 : 0;
            answered += status == CORRECT || status == WRONG ? 1 : 0;
        }
        int questionCount = answers.isEmpty() ? intOf(e, "questionCount") : answers.size();
        if (answers.isEmpty()) {
            correct = intOf(e, "correctCount");
        }
        int courseId = intOf(e, "courseId");
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("exerciseId", e.get("id"));
        report.put("courseId", courseId);
        report.put("type", e.get("type") == null ? "keypoint" : e.get("type"));
        report.put("title", e.get("title"));
        report.put("fullMark", fullMark);
        report.put("answerableMark", answerableMark);
        report.put("score", score(e));
        report.put("questionCount", questionCount);
        report.put("correctCount", correct);
        report.put("answerCount", answered);
        report.put("elapsedTime", intOf(e, "elapsedTime"));
        report.put("correctRate", questionCount == 0 ? 0 : (double) correct / questionCount);
        report.put("difficulty", e.get("difficulty") == null ? 0 : e.get("difficulty"));
        double low = Double.MAX_VALUE;
        double high = 0;
        List<Map<String, Object>> all = exercises();
        for (Map<String, Object> other : all) {
            if (intOf(other, "courseId") == courseId && other.get("difficulty") != null) {
                low = Math.min(low, ((Number) other.get("difficulty")).doubleValue());
                high = Math.max(high, ((Number) other.get("difficulty")).doubleValue());
            }
        }
        report.put("difficultyInterval", low > high ? "0,0" : String.format("%.1f,%.1f", low, high));
        List<Integer> paperScores = new ArrayList<Integer>();
        for (Map<String, Object> other : all) {
            if (other == e || e.get("paperId") != null && e.get("paperId").equals(other.get("paperId"))) {
                paperScores.add(score(other));
            }
        }
        int mine = score(e);
        int sum = 0;
        int notMore = 0;
        for (int s : paperScores) {
            sum += s;
            notMore += s <= mine ? 1 : 0;
        }
        report.put("paperAverageScore", (double) sum / paperScores.size());
        report.put("paperScoreRank", 100.0 * notMore / paperScores.size());
        List<Object> trends = new ArrayList<Object>();
        for (Map<String, Object> other : all) {
            if (intOf(other, "userId") == intOf(e, "userId") && intOf(other, "courseId") == courseId) {
                int n = answers(other).isEmpty() ? intOf(other, "questionCount") : answers(other).size();
                int c = 0;
                for (Map<String, Object> a : answers(other)) {
                    c += status(other, a) == CORRECT ? 1 : 0;
                }
                if (answers(other).isEmpty()) {
                    c = intOf(other, "correctCount");
                }
                trends.add(n == 0 ? 0 : 100.0 * c / n);
                if (trends.size() > 10) {
                    trends.remove(0);
                }
            }
            if (other == e) {
                break;
            }
        }
        report.put("trends", trends);
        report.put("answers", answerReports);
        report.put("keypoints", keypointTree(e, all));
        if ("jam".equals(e.get("type")) && e.get("jamId") != null) {
            report.put("jamReport", jam(e, all));
        }
        return report;
    }

    /** The keypoint and its ancestors, the keypoint first. */
    List<Integer> lineage(Object keypointId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object id = keypointId; id != null && keypoints.containsKey(((Number) id).intValue()); ) {
            ids.add(((Number) id).intValue());
            id = keypoints.get(((Number) id).intValue()).get("parentId");
        }
        return ids;
    }

    /** [right, answered] of the user's answers on keypoint id (or under it) in the given exercises. */
    private int[] record(int userId, int id, List<Map<String, Object>> exercises) {
        int[] record = new int[2];
        for (Map<String, Object> other : exercises) {
            if (intOf(other, "userId") == userId) {
                for (Map<String, Object> a : answers(other)) {
                    int status = status(other, a);
                    if ((status == CORRECT || status == WRONG) && lineage(a.get("keypointId")).contains(id)) {
                        record[0] += status == CORRECT ? 1 : 0;
                        record[1]++;
                    }
                }
            }
        }
        return record;
    }

    private static double capacity(int[] record) {
        return record[1] == 0 ? 0 : Math.round(50.0 * record[0] / record[1]) / 10.0;
    }

    private List<Object> keypointTree(Map<String, Object> e, List<Map<String, Object>> all) {
        Map<Integer, int[]> counts = new LinkedHashMap<Integer, int[]>();
        for (Map<String, Object> a : answers(e)) {
            for (int id : lineage(a.get("keypointId"))) {
                int[] c = counts.computeIfAbsent(id, k -> new int[2]);
                c[0] += status(e, a) == CORRECT ? 1 : 0;
                c[1]++;
            }
        }
        List<Map<String, Object>> before = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> other : all) {
            if (other == e) {
                break;
            }
            before.add(other);
        }
        List<Map<String, Object>> upTo = new ArrayList<Map<String, Object>>(before);
        upTo.add(e);
        return nodes(null, 0, counts, intOf(e, "userId"), before, upTo);
    }

    private List<Object> nodes(Integer parent, int level, Map<Integer, int[]> counts, int userId,
                               List<Map<String, Object>> before, List<Map<String, Object>> upTo) {
        List<Object> nodes = new ArrayList<Object>();
        List<Map<String, Object>> candidates;
        synchronized (keypoints) {
            candidates = new ArrayList<Map<String, Object>>(keypoints.values());
        }
        for (Map<String, Object> k : candidates) {
            int id = intOf(k, "id");
            Object p = k.get("parentId");
            if (counts.containsKey(id) && (parent == null ? p == null : p != null && ((Number) p).intValue() == parent)) {
                Map<String, Object> node = new LinkedHashMap<String, Object>();
                node.put("id", id);
                node.put("name", k.get("name"));
                node.put("level", level);
                node.put("optional", Boolean.TRUE.equals(k.get("optional")));
                node.put("giantOnly", Boolean.TRUE.equals(k.get("giantOnly")));
                node.put("questionCount", counts.get(id)[1]);
                node.put("correctCount", counts.get(id)[0]);
                node.put("oldCapacity", capacity(record(userId, id, before)));
                node.put("capacity", capacity(record(userId, id, upTo)));
                node.put("children", nodes(id, level + 1, counts, userId, before, upTo));
                nodes.add(node);
            }
        }
        return nodes;
    }

    private Map<String, Object> jam(Map<String, Object> e, List<Map<String, Object>> all) {
        List<Integer> scores = new ArrayList<Integer>();
        for (Map<String, Object> other : all) {
            if (e.get("jamId").equals(other.get("jamId"))) {
                scores.add(score(other));
            }
        }
        int mine = score(e);
        int higher = 0;
        int lower = 0;
        int max = 0;
        double sum = 0;
        for (int s : scores) {
            higher += s > mine ? 1 : 0;
            lower += s < mine ? 1 : 0;
            max = Math.max(max, s);
            sum += s;
        }
        double avg = sum / scores.size();
        double squares = 0;
        for (int s : scores) {
            squares += (s - avg) * (s - avg);
        }
        Map<String, Object> jam = new LinkedHashMap<String, Object>();
        jam.put("rank", higher + 1);
        jam.put("score", mine);
        jam.put("avgScore", avg);
        jam.put("maxScore", max);
        jam.put("beatRate", scores.size() < 2 ? 0 : 100.0 * lower / (scores.size() - 1));
        jam.put("sigma", Math.sqrt(squares / scores.size()));
        return jam;
    }

    private List<Object> recommend(Map<String, Object> e) {
        Map<Integer, int[]> weak = new LinkedHashMap<Integer, int[]>();
        for (Map<String, Object> a : answers(e)) {
            if (a.get("keypointId") != null && keypoints.containsKey(intOf(a, "keypointId"))) {
                int[] c = weak.computeIfAbsent(intOf(a, "keypointId"), k -> new int[2]);
                c[0] += status(e, a) == CORRECT ? 1 : 0;
                c[1]++;
            }
        }
        List<Map.Entry<Integer, int[]>> entries = new ArrayList<Map.Entry<Integer, int[]>>();
        for (Map.Entry<Integer, int[]> entry : weak.entrySet()) {
            if (entry.getValue()[0] < entry.getValue()[1]) {
                entries.add(entry);
            }
        }
        Collections.sort(entries, (x, y) -> Double.compare((double) x.getValue()[0] / x.getValue()[1],
                (double) y.getValue()[0] / y.getValue()[1]));
        List<Object> tuples = new ArrayList<Object>();
        List<Map<String, Object>> all = exercises();
        for (Map.Entry<Integer, int[]> entry : entries) {
            int keypointId = entry.getKey();
            List<Object> questionIds = new ArrayList<Object>();
            for (Map<String, Object> other : all) {
                for (Map<String, Object> a : answers(other)) {
                    if (intOf(a, "keypointId") == keypointId && questionIds.size() < 10 && !questionIds.contains(a.get("questionId"))) {
                        questionIds.add(a.get("questionId"));
                    }
                }
            }
            Double difficulty = NewExercises.meanDifficulty(bank, questionIds);
            Map<String, Object> tuple = new LinkedHashMap<String, Object>();
            tuple.put("name", keypoints.get(keypointId).get("name") + "专项练习");
            tuple.put("description", "本次答对" + entry.getValue()[0] + "/" + entry.getValue()[1] + "题");
            tuple.put("keypointId", keypointId);
            tuple.put("difficulty", difficulty == null ? 0 : difficulty);
            tuple.put("questionIds", questionIds);
            tuples.add(tuple);
        }
        return tuples;
    }

    private Map<String, Object> commentSegment(int taskId, int limit) {
        List<Map<String, Object>> list = comments.get(taskId);
        List<Object> latest = new ArrayList<Object>();
        if (list != null) {
            synchronized (list) {
                for (int i = list.size() - 1; i >= 0 && latest.size() < limit; i--) {
                    latest.add(list.get(i));
                }
            }
        }
        Map<String, Object> segment = new LinkedHashMap<String, Object>();
        segment.put("total", list == null ? 0 : list.size());
        segment.put("items", latest);
        return segment;
    }
}
