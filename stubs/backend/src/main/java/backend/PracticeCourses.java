package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's practice statistics. Part of StandInBackend, in memory like the rest.
 *
 * GET /statistics/subjects: {subjects: [{subjectName, answerCount, correctCount}]}, the user's
 * recorded exercises (aboutAndHistory) but those not handed in, summed by subject, in subject id order; names from
 * subjectNames (a subject without one is named by its id); 401 without a session.
 * GET /practice/subjects: [{id, name, checked}] for every subject in subjectNames, checked for the
 * user's chosen practice subjects; 401 without a session.
 * POST /practice/subjects {subjectIds}: replaces the user's chosen subjects and answers as GET;
 * 400 when none is given or one is not a known subject.
 * GET /marked/subjects: [{id, name, count}] for every subject in subjectNames, count being the
 * user's marked questions of it (markedCounts); 401 without a session.
 */
public final class PracticeCourses {
    private final Accounts accounts;
    private final AboutAndHistory history;
    /** Subject names by id. */
    public final Map<Integer, String> subjectNames = Collections.synchronizedMap(new LinkedHashMap<Integer, String>());

    /** Each user's chosen practice subject ids, by user id. */
    public final Map<Integer, List<Integer>> chosenSubjects = new java.util.concurrent.ConcurrentHashMap<Integer, List<Integer>>();

    /** Each user's count of marked questions by subject id, by user id. */
    public final Map<Integer, Map<Integer, Integer>> markedCounts = new java.util.concurrent.ConcurrentHashMap<Integer, Map<Integer, Integer>>();

    public PracticeCourses(Accounts accounts, AboutAndHistory history) {
        this.accounts = accounts;
        this.history = history;
        String[] names = {"语文", "数学", "英语", "物理"};
        for (int i = 0; i < names.length; i++) {
            subjectNames.put(i + 1, names[i]);
        }
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        boolean statistics = "GET".equals(method) && path.equals("/statistics/subjects");
        boolean marked = "GET".equals(method) && path.equals("/marked/subjects");
        if (!statistics && !marked && !path.equals("/practice/subjects")) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (marked) {
            marked(exchange, user);
        } else if (statistics) {
            statistics(exchange, user);
        } else {
            subjects(exchange, method, user);
        }
        return true;
    }

    private void marked(HttpExchange exchange, Accounts.Account user) throws IOException {
        Map<Integer, Integer> counts = markedCounts.getOrDefault(user.id, Collections.<Integer, Integer>emptyMap());
        Accounts.send(exchange, 200, Json.write(subjectRows("count", id -> counts.getOrDefault(id, 0))));
    }

    /** [{id, name, key: value of the id}] for every subject in subjectNames. */
    private List<Map<String, Object>> subjectRows(String key, java.util.function.Function<Integer, Object> value) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        synchronized (subjectNames) {
            for (Map.Entry<Integer, String> s : subjectNames.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", s.getKey());
                row.put("name", s.getValue());
                row.put(key, value.apply(s.getKey()));
                rows.add(row);
            }
        }
        return rows;
    }

    private void subjects(HttpExchange exchange, String method, Accounts.Account user) throws IOException {
        if ("POST".equals(method)) {
            Object ids = Accounts.body(exchange).get("subjectIds");
            List<Integer> chosen = new ArrayList<Integer>();
            for (Object id : ids instanceof List ? (List<?>) ids : Collections.emptyList()) {
                if (!subjectNames.containsKey(number(id))) {
                    Accounts.send(exchange, 400, "unknown subject " + id);
                    return;
                }
                chosen.add(number(id));
            }
            if (chosen.isEmpty()) {
                Accounts.send(exchange, 400, "choose at least one subject");
                return;
            }
            chosenSubjects.put(user.id, chosen);
        }
        List<Integer> chosen = chosenSubjects.getOrDefault(user.id, Collections.<Integer>emptyList());
        Accounts.send(exchange, 200, Json.write(subjectRows("checked", chosen::contains)));
    }

    private void statistics(HttpExchange exchange, Accounts.Account user) throws IOException {
        Map<Integer, int[]> sums = new java.util.TreeMap<Integer, int[]>();
        synchronized (history.exercises) {
            for (Map<String, Object> e : history.exercises) {
                if (((Number) e.get("userId")).intValue() != user.id || Boolean.FALSE.equals(e.get("submitted"))) {
                    continue;
                }
                int[] sum = sums.computeIfAbsent(number(e.get("subjectId")), k -> new int[2]);
                sum[0] += number(e.get("questionCount"));
                sum[1] += number(e.get("correctCount"));
            }
        }
        List<Map<String, Object>> subjects = new ArrayList<Map<String, Object>>();
        for (Map.Entry<Integer, int[]> s : sums.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("subjectName", subjectNames.getOrDefault(s.getKey(), String.valueOf(s.getKey())));
            row.put("answerCount", s.getValue()[0]);
            row.put("correctCount", s.getValue()[1]);
            subjects.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("subjects", subjects);
        Accounts.send(exchange, 200, Json.write(answer));
    }

    private static int number(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }
}
