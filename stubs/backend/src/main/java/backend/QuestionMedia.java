package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in backend's question tags and teachers' comments on answer images. Part of
 * StandInBackend, in memory.
 * GET /tags/{id}: the tag's name and explanation (desc, UBB); 404 for an unknown one.
 * GET /homework/comments/{id}: a comment on the session user's homework: its text and, per image
 * id, the scratch drawn over that image (an SVG of paths); 401 without a session, 404 for a
 * comment that is not the user's. GET /homework/comments/{id}/scratches/{imageId}: that SVG.
 */
public final class QuestionMedia {
    public final Map<Integer, Map<String, Object>> tags = new ConcurrentHashMap<Integer, Map<String, Object>>();
    public final Map<Integer, Map<String, Object>> comments = new ConcurrentHashMap<Integer, Map<String, Object>>();
    /** The scratch SVGs by comment id, then image id. */
    public final Map<Integer, Map<String, String>> scratches = new ConcurrentHashMap<Integer, Map<String, String>>();
    private final Accounts accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);

    QuestionMedia(Accounts accounts) {
        this.accounts = accounts;
    }

    public int addTag(String name, String desc) {
        int id = nextId.getAndIncrement();
        Map<String, Object> tag = new LinkedHashMap<String, Object>();
        tag.put("id", id);
        tag.put("name", name);
        tag.put("desc", desc);
        tags.put(id, tag);
        return id;
    }

    /** A comment for userId; svgs maps image ids to the scratch drawn over each. */
    public int addComment(int userId, String content, Map<String, String> svgs) {
        int id = nextId.getAndIncrement();
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("id", id);
        comment.put("userId", userId);
        comment.put("content", content);
        comments.put(id, comment);
        scratches.put(id, new ConcurrentHashMap<String, String>(svgs));
        return id;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        String[] p = path.split("/");
        if (!"GET".equals(method) || !path.matches("/tags/\\d+|/homework/comments/\\d+(/scratches/[\\w.-]+)?")) {
            return false;
        }
        if (p[1].equals("tags")) {
            Map<String, Object> tag = tags.get(Integer.parseInt(p[2]));
            Accounts.send(exchange, tag == null ? 404 : 200, tag == null ? "no tag " + p[2] : Json.write(tag));
            return true;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return true;
        }
        int id = Integer.parseInt(p[3]);
        Map<String, Object> comment = comments.get(id);
        if (comment == null || !comment.get("userId").equals(user.id)) {
            Accounts.send(exchange, 404, "no comment " + id);
        } else if (p.length == 4) {
            Map<String, Object> answer = new LinkedHashMap<String, Object>(comment);
            Map<String, Object> urls = new LinkedHashMap<String, Object>();
            for (String imageId : scratches.get(id).keySet()) {
                urls.put(imageId, path + "/scratches/" + imageId);
            }
            answer.put("scratches", urls);
            Accounts.send(exchange, 200, Json.write(answer));
        } else {
            String svg = scratches.get(id).get(p[5]);
            Accounts.send(exchange, svg == null ? 404 : 200, svg == null ? "no scratch " + p[5] : svg);
        }
        return true;
    }
}
