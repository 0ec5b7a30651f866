/*
 * Builds course keypoint trees for a session user. handle picks that user's recorded exercises for
 * the course, then nodes recurses from the chosen root. isUnder walks the parentId links up the
 * tree, so each node's totals also cover every keypoint below it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's keypoint trees with each user's progress. Part of StandInBackend, in
 * memory like the rest.
 *
 * The keypoints are Reports' ({id, name, parentId, ...}), which may also carry courseId (none:
 * every course's), questionCount (questions of the keypoint itself) and the flags the app shows
 * (optional, giantOnly, choiceOnly, additional, smart, requestType).
 * GET /courses/{c}/keypoint-tree[?root=K]: course c's keypoints as a tree, roots first, or the
 * sub-keypoints of K: each node is the keypoint with level (0 at the top), count (questionCount
 * of it and all below it), answerCount (the distinct questions of it or below it the user
 * answered, right or wrong, in their recorded exercises of course c), capacity (0-5: 5 x the share
 * right of those answers) and children. 404 for an unknown K; 401 without a session.
 */
public final class Keypoints {
    private static final Pattern TREE = Pattern.compile("/courses/(\\d+)/keypoint-tree");
    private final Accounts accounts;
    private final AboutAndHistory history;
    private final Reports reports;

    public Keypoints(Accounts accounts, AboutAndHistory history, Reports reports) {
        this.accounts = accounts;
        this.history = history;
        this.reports = reports;
    }

    /** Serves the request if it is this path; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = TREE.matcher(path);
        if (!"GET".equals(method) || !m.matches()) {
            return false;
        }
        String query = exchange.getRequestURI().getQuery();
        Integer root = query != null && query.startsWith("root=") ? Integer.valueOf(query.substring(5)) : null;
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (root != null && !reports.keypoints.containsKey(root)) {
            Accounts.send(exchange, 404, "no such keypoint");
        } else {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            synchronized (history.exercises) {
                for (Map<String, Object> e : history.exercises) {
                    if (Reports.intOf(e, "userId") == user.id && Reports.intOf(e, "courseId") == Integer.parseInt(m.group(1))) {
                        mine.add(e);
                    }
                }
            }
            Accounts.send(exchange, 200, Json.write(nodes(root, 0, Integer.parseInt(m.group(1)), mine)));
        }
        return true;
    }

    private List<Map<String, Object>> keypoints() {
        synchronized (reports.keypoints) {
            return new ArrayList<Map<String, Object>>(reports.keypoints.values());
        }
    }

    private List<Object> nodes(Integer parent, int level, int courseId, List<Map<String, Object>> exercises) {
        List<Object> nodes = new ArrayList<Object>();
        for (Map<String, Object> k : keypoints()) {
            Object p = k.get("parentId");
            if (!Objects.equals(parent, p == null ? null : Reports.intOf(k, "parentId"))
                    || k.get("courseId") != null && Reports.intOf(k, "courseId") != courseId) {
                continue;
            }
            int id = Reports.intOf(k, "id");
            int count = 0;
            for (Map<String, Object> other : keypoints()) {
                count += isUnder(other.get("id"), id) ? Reports.intOf(other, "questionCount") : 0;
            }
            Set<Object> answered = new HashSet<Object>();
            int answers = 0;
            int right = 0;
            for (Map<String, Object> e : exercises) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) e.get("answers");
                for (Map<String, Object> a : list == null ? new ArrayList<Map<String, Object>>() : list) {
                    int status = Reports.status(e, a);
                    if ((status == Reports.CORRECT || status == Reports.WRONG) && isUnder(a.get("keypointId"), id)) {
                        answered.add(a.get("questionId"));
                        answers++;
                        right += status == Reports.CORRECT ? 1 : 0;
                    }
                }
            }
            Map<String, Object> node = new LinkedHashMap<String, Object>(k);
            node.put("level", level);
            node.put("count", count);
            node.put("answerCount", answered.size());
            node.put("capacity", answers == 0 ? 0 : Math.round(50.0 * right / answers) / 10.0);
            node.put("children", nodes(id, level + 1, courseId, exercises));
            nodes.add(node);
        }
        return nodes;
    }

    /** Whether keypoint keypointId is id or lies below it. */
    private boolean isUnder(Object keypointId, int id) {
        for (Object k = keypointId; k != null; ) {
            int kid = ((Number) k).intValue();
            if (kid == id) {
                return true;
            }
            Map<String, Object> keypoint = reports.keypoints.get(kid);
            k = keypoint == null ? null : keypoint.get("parentId");
        }
        return false;
    }
}
