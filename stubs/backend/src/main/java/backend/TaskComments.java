package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Commenting on (checking in to) topic tasks, into the comments Reports keeps. Part of the
 * stand-in backend.
 * POST /mission-task/{t}/comments {content}: adds the caller's comment and answers it; 400 for
 * blank content or more than 140 characters, 404 for an unknown task, 401 without a session.
 */
public final class TaskComments {
    private static final Pattern COMMENTS = Pattern.compile("/mission-task/(\\d+)/comments");
    private final Accounts accounts;
    private final Reports reports;
    private int nextId = 1;

    public TaskComments(Accounts accounts, Reports reports) {
        this.accounts = accounts;
        this.reports = reports;
    }

    /** Serves the request if it is this path; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = COMMENTS.matcher(path);
        if (!"POST".equals(method) || !m.matches()) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        int taskId = Integer.parseInt(m.group(1));
        Object content = user == null ? null : Accounts.body(exchange).get("content");
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (!reports.tasks.containsKey(taskId)) {
            Accounts.send(exchange, 404, "no such task");
        } else if (!(content instanceof String) || ((String) content).trim().isEmpty() || ((String) content).length() > 140) {
            Accounts.send(exchange, 400, "comment must be 1 to 140 characters");
        } else {
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            synchronized (this) {
                c.put("id", nextId++);
            }
            c.put("userId", user.id);
            c.put("nickname", user.nickname);
            c.put("content", content);
            c.put("createdTime", System.currentTimeMillis());
            reports.comments.computeIfAbsent(taskId, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>())).add(c);
            Accounts.send(exchange, 200, Json.write(c));
        }
        return true;
    }
}
