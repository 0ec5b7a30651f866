package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's feedback threads: each user's topics (a question correction names its
 * course and question) and their comments, by the user or by support (kefu). A support reply
 * marks the topic new for its user; the user reading the comments clears it. Part of
 * StandInBackend, in memory like the rest.
 *
 * GET /feedback/topics: the user's topics, last updated first; 401 without a session.
 * GET /feedback/topics/{id}/comments: the topic's comments, oldest first, and the topic is read;
 * 404 for a topic that is not the user's, 401 without a session.
 * POST /feedback/topics {description, imageIds}: a new topic of the user, the images (uploaded
 * before) with its first comment; 400 without a description, 401 without a session.
 */
public final class Feedback {
    private static final Pattern COMMENTS = Pattern.compile("/feedback/topics/(\\d+)/comments");
    private final Accounts accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Topics by id; each holds its comments under "comments". */
    public final Map<Integer, Map<String, Object>> topics = new ConcurrentHashMap<Integer, Map<String, Object>>();

    public Feedback(Accounts accounts) {
        this.accounts = accounts;
    }

    /** A new topic of the user whose first comment is description; courseId/questionId -1 if none. */
    public synchronized Map<String, Object> addTopic(int userId, String description, int courseId, int questionId,
                                                     String courseName, String... imageUrls) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", nextId.getAndIncrement());
        t.put("userId", userId);
        t.put("description", description);
        t.put("courseId", courseId);
        t.put("questionId", questionId);
        t.put("courseName", courseName);
        t.put("hasNew", false);
        t.put("comments", new ArrayList<Map<String, Object>>());
        topics.put((Integer) t.get("id"), t);
        addComment((Integer) t.get("id"), userId, false, description, imageUrls);
        return t;
    }

    /** Adds a comment with the given image urls; one by support marks the topic new. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> addComment(int topicId, int authorId, boolean kefu, String content,
                                                       String... imageUrls) {
        Map<String, Object> t = topics.get(topicId);
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", nextId.getAndIncrement());
        c.put("content", content);
        c.put("createdTime", accounts.now());
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("id", authorId);
        user.put("kefu", kefu);
        c.put("user", user);
        List<Map<String, Object>> uploads = new ArrayList<Map<String, Object>>();
        for (String url : imageUrls) {
            uploads.add(Collections.<String, Object>singletonMap("contentUrl", url));
        }
        c.put("uploads", uploads);
        ((List<Map<String, Object>>) t.get("comments")).add(c);
        t.put("updatedTime", c.get("createdTime"));
        if (kefu) {
            t.put("hasNew", true);
        }
        return c;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = COMMENTS.matcher(path);
        boolean list = path.equals("/feedback/topics");
        boolean post = "POST".equals(method) && list;
        if (!post && (!"GET".equals(method) || !(list || m.matches()))) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (post) {
            Map<String, Object> body = Accounts.body(exchange);
            List<?> ids = body.get("imageIds") instanceof List ? (List<?>) body.get("imageIds") : new ArrayList<Object>();
            String[] urls = new String[ids.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + ids.get(i);
            }
            String description = (String) body.get("description");
            if (description == null || description.trim().isEmpty()) {
                Accounts.send(exchange, 400, "no description");
            } else {
                Accounts.send(exchange, 200, "{\"id\":" + addTopic(user.id, description.trim(), -1, -1, null, urls).get("id") + "}");
            }
        } else if (list) {
            Accounts.send(exchange, 200, Json.write(topicsOf(user.id)));
        } else {
            Map<String, Object> t = topics.get(Integer.parseInt(m.group(1)));
            if (t == null || !t.get("userId").equals(user.id)) {
                Accounts.send(exchange, 404, "no such topic");
                return true;
            }
            synchronized (this) {
                t.put("hasNew", false);
                Accounts.send(exchange, 200, Json.write(t.get("comments")));
            }
        }
        return true;
    }

    private synchronized List<Map<String, Object>> topicsOf(int userId) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : topics.values()) {
            if (t.get("userId").equals(userId)) {
                Map<String, Object> copy = new LinkedHashMap<String, Object>(t);
                copy.remove("comments");
                mine.add(copy);
            }
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) b.get("updatedTime"), (Long) a.get("updatedTime"));
            }
        });
        return mine;
    }
}
