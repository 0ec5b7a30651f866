package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topic subscriptions, over the topics Reports keeps. Part of the stand-in backend.
 * GET /topics: every topic by id, each with the caller's "subscribed" and its subscriber count;
 * POST /topics/{id}/subscription subscribes the caller (403 when the topic is closed),
 * DELETE /topics/{id}/subscription unsubscribes; both answer the topic as it now stands.
 * GET /topics/{id}/detail: {topic, avatars, tasks, leaderboard, self}: the topic, its subscribers'
 * avatar ids, its tasks (newest first) with the caller's result, and its subscribers ranked by
 * score (correct answers over the topic's tasks); self is the caller's standing or null;
 * member-only tasks are left out for a non-member.
 * GET /topics/tasks: {member, tasks}: the tasks of the caller's subscribed topics, by topic then
 * newest first, each with its topic; a task marked memberOnly is sent to a non-member as
 * {id, topic, locked: true} with nothing else of it.
 */
public final class Topics {
    private static final Pattern DETAIL = Pattern.compile("/topics/(\\d+)/detail");
    private static final Pattern SUBSCRIPTION = Pattern.compile("/topics/(\\d+)/subscription");
    private final Accounts accounts;
    private final Reports reports;
    /** Subscriber user ids of each topic. */
    public final Map<Integer, Set<Integer>> subscribers = new ConcurrentHashMap<Integer, Set<Integer>>();

    /** Each user's correct rate (0 to 1) on the tasks they finished (set as they hand in its exercise): userId -> taskId -> rate. */
    public final Map<Integer, Map<Integer, Double>> results = new ConcurrentHashMap<Integer, Map<Integer, Double>>();

    /** Users who are members (they see member-only tasks). */
    public final Set<Integer> members = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public Topics(Accounts accounts, Reports reports) {
        this.accounts = accounts;
        this.reports = reports;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    @SuppressWarnings("unchecked")
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher sub = SUBSCRIPTION.matcher(path);
        Matcher detail = DETAIL.matcher(path);
        boolean details = detail.matches() && "GET".equals(method);
        boolean list = "/topics".equals(path) && "GET".equals(method);
        boolean taskList = "/topics/tasks".equals(path) && "GET".equals(method);
        if (!details && !list && !taskList && !(sub.matches() && ("POST".equals(method) || "DELETE".equals(method)))) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (taskList) {
            boolean member = members.contains(user.id);
            List<Object> tasks = new ArrayList<Object>();
            for (Integer id : new TreeMap<Integer, Set<Integer>>(subscribers).keySet()) {
                if (!subscribers.get(id).contains(user.id) || !reports.topics.containsKey(id)) {
                    continue;
                }
                for (Object o : (List<?>) detail(id, user.id).get("tasks")) {
                    Map<String, Object> t = (Map<String, Object>) o;
                    if (Boolean.TRUE.equals(t.get("memberOnly")) && !member) {
                        Map<String, Object> locked = new LinkedHashMap<String, Object>();
                        locked.put("id", t.get("id"));
                        locked.put("locked", true);
                        t = locked;
                    }
                    t.put("topic", view(id, user.id));
                    tasks.add(t);
                }
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("member", member);
            out.put("tasks", tasks);
            Accounts.send(exchange, 200, Json.write(out));
        } else if (details) {
            int id = Integer.parseInt(detail.group(1));
            if (!reports.topics.containsKey(id)) {
                Accounts.send(exchange, 404, "no such topic");
                return true;
            }
            Map<String, Object> d = detail(id, user.id);
            if (!members.contains(user.id)) {
                ((List<Map<String, Object>>) d.get("tasks")).removeIf(t -> Boolean.TRUE.equals(t.get("memberOnly")));
            }
            Accounts.send(exchange, 200, Json.write(d));
        } else if (list) {
            List<Object> out = new ArrayList<Object>();
            for (Integer id : new TreeMap<Integer, Map<String, Object>>(reports.topics).keySet()) {
                out.add(view(id, user.id));
            }
            Accounts.send(exchange, 200, Json.write(out));
        } else {
            int id = Integer.parseInt(sub.group(1));
            Map<String, Object> topic = reports.topics.get(id);
            if (topic == null) {
                Accounts.send(exchange, 404, "no such topic");
                return true;
            }
            Set<Integer> set = subscribers.computeIfAbsent(id, k -> Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>()));
            if ("DELETE".equals(method)) {
                set.remove(user.id);
            } else if (Boolean.TRUE.equals(topic.get("closed"))) {
                Accounts.send(exchange, 403, "topic closed");
                return true;
            } else {
                set.add(user.id);
            }
            Accounts.send(exchange, 200, Json.write(view(id, user.id)));
        }
        return true;
    }

    private Map<String, Object> detail(int id, int userId) {
        List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> task : reports.tasks.values()) {
            if (((Number) task.get("topicId")).intValue() == id) {
                Map<String, Object> t = new LinkedHashMap<String, Object>(task);
                Double rate = resultOf(userId, ((Number) task.get("id")).intValue());
                t.put("finished", rate != null);
                t.put("correctRate", rate == null ? 0 : rate);
                tasks.add(t);
            }
        }
        tasks.sort((a, b) -> Long.compare(number(b, "publishedTime"), number(a, "publishedTime")));
        List<Map<String, Object>> board = new ArrayList<Map<String, Object>>();
        List<Object> avatars = new ArrayList<Object>();
        Set<Integer> set = subscribers.get(id);
        for (Integer u : set == null ? Collections.<Integer>emptySet() : set) {
            Accounts.Account a = accounts.users.get(u);
            int score = 0;
            for (Map<String, Object> t : tasks) {
                Double rate = resultOf(u, ((Number) t.get("id")).intValue());
                score += rate == null ? 0 : (int) Math.round(rate * number(t, "questionCount"));
            }
            Map<String, Object> member = new LinkedHashMap<String, Object>();
            member.put("userId", u);
            member.put("nickname", a == null ? null : a.nickname);
            member.put("avatarId", a == null ? null : a.avatarId);
            Map<String, Object> status = new LinkedHashMap<String, Object>();
            status.put("score", score);
            status.put("user", member);
            board.add(status);
            avatars.add(a == null || a.avatarId == null ? "" : a.avatarId);
        }
        board.sort((a, b) -> Integer.compare((Integer) b.get("score"), (Integer) a.get("score")));
        Map<String, Object> self = null;
        for (int i = 0; i < board.size(); i++) {
            board.get(i).put("rank", i + 1);
            if (((Map<?, ?>) board.get(i).get("user")).get("userId").equals(userId)) {
                self = board.get(i);
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("topic", view(id, userId));
        out.put("avatars", avatars);
        out.put("tasks", tasks);
        out.put("leaderboard", board);
        out.put("self", self);
        return out;
    }

    private Double resultOf(int userId, int taskId) {
        Map<Integer, Double> r = results.get(userId);
        return r == null ? null : r.get(taskId);
    }

    private static long number(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private Map<String, Object> view(int id, int userId) {
        Map<String, Object> t = new LinkedHashMap<String, Object>(reports.topics.get(id));
        Set<Integer> set = subscribers.get(id);
        t.put("subscribed", set != null && set.contains(userId));
        t.put("subscribedCount", set == null ? 0 : set.size());
        return t;
    }
}
