package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home tabs' data. Promotions: one list for everyone, served as kept, each with its end
 * time (the app stops showing it then). Messages: each user's, newest first; the unread count
 * is worked out from them and reading one marks it. The homework of the user's groups published
 * since they last listed that group's homework (Homework), counted for the Discovery tab's badge.
 * All but promotions need the session's user (401).
 */
public final class Discovery {
    public final List<Map<String, Object>> promotions = new CopyOnWriteArrayList<Map<String, Object>>();
    public final Map<Integer, List<Map<String, Object>>> messages = new ConcurrentHashMap<Integer, List<Map<String, Object>>>();
    private final Accounts accounts;
    private final AtomicInteger nextMessageId = new AtomicInteger(1);
    /** The homework groups, set by StandInBackend. */
    Homework homework;

    Discovery(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Sends a user a message (url: the page it opens, may be null); it starts unread. */
    public Map<String, Object> addMessage(int userId, String title, String url) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", nextMessageId.getAndIncrement());
        m.put("title", title);
        m.put("url", url);
        m.put("timestamp", accounts.now());
        m.put("status", 1);
        messagesOf(userId).add(0, m);
        return m;
    }

    private List<Map<String, Object>> messagesOf(int userId) {
        List<Map<String, Object>> list = messages.get(userId);
        if (list == null) {
            messages.putIfAbsent(userId, new CopyOnWriteArrayList<Map<String, Object>>());
            list = messages.get(userId);
        }
        return list;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        boolean get = "GET".equals(method);
        boolean read = "POST".equals(method) && path.matches("/messages/\\d+/read");
        if (get && path.equals("/discovery/promotions")) {
            Accounts.send(exchange, 200, Json.write(new ArrayList<Object>(promotions)));
            return true;
        }
        if (!read && !(get && (path.equals("/discovery/status") || path.equals("/messages") || path.equals("/messages/stat")))) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return true;
        }
        List<Map<String, Object>> list = messagesOf(user.id);
        if (path.equals("/discovery/status")) {
            int count = 0;
            synchronized (homework) {
                for (Homework.Task t : homework.homeworks.values()) {
                    Homework.Member m = t.group.members.get(user.id);
                    count += m != null && t.publishTime > m.seenTime ? 1 : 0;
                }
            }
            Accounts.send(exchange, 200, "{\"newCount\":" + count + "}");
        } else if (path.equals("/messages")) {
            Accounts.send(exchange, 200, Json.write(new ArrayList<Object>(list)));
        } else if (path.equals("/messages/stat")) {
            int unread = 0;
            for (Map<String, Object> m : list) {
                unread += m.get("status").equals(1) ? 1 : 0;
            }
            Accounts.send(exchange, 200, "{\"unreadNum\":" + unread + "}");
        } else {
            int id = Integer.parseInt(path.split("/")[2]);
            for (Map<String, Object> m : list) {
                if (m.get("id").equals(id)) {
                    m.put("status", 0);
                    Accounts.send(exchange, 200, "{}");
                    return true;
                }
            }
            Accounts.send(exchange, 404, "no message " + id);
        }
        return true;
    }
}
