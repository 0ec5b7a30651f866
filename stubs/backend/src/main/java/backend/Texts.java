package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's texts (compositions the users write). Part of StandInBackend, in memory.
 *
 * POST /texts {content}: saves a new text of the user and answers its meta {textId}.
 * POST /texts/{id} {content}: replaces the content of the user's text id (its updates count goes
 * up) and answers {textId}; 404 when the user has no such text.
 * Both: 400 for blank content, 401 without a session.
 */
public final class Texts {
    private static final Pattern ONE = Pattern.compile("/texts(?:/(\\d+))?");
    private final Accounts accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Every text by id: {textId, userId, content, updates}. */
    public final Map<Integer, Map<String, Object>> texts = new ConcurrentHashMap<Integer, Map<String, Object>>();

    public Texts(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Serves the request if it is this path; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = ONE.matcher(path);
        if (!"POST".equals(method) || !m.matches()) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        Object content = Accounts.body(exchange).get("content");
        Map<String, Object> text = m.group(1) == null ? null : texts.get(Integer.parseInt(m.group(1)));
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (m.group(1) != null && (text == null || !text.get("userId").equals(user.id))) {
            Accounts.send(exchange, 404, "no such text");
        } else if (!(content instanceof String) || ((String) content).trim().isEmpty()) {
            Accounts.send(exchange, 400, "content expected");
        } else {
            if (text == null) {
                text = new LinkedHashMap<String, Object>();
                text.put("textId", nextId.getAndIncrement());
                text.put("userId", user.id);
                text.put("updates", 0);
                texts.put((Integer) text.get("textId"), text);
            } else {
                text.put("updates", (Integer) text.get("updates") + 1);
            }
            text.put("content", content);
            Map<String, Object> meta = new LinkedHashMap<String, Object>();
            meta.put("textId", text.get("textId"));
            Accounts.send(exchange, 200, Json.write(meta));
        }
        return true;
    }
}
