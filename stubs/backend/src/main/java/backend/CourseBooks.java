package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend's course books (textbook editions) and their keypoint trees. Part of
 * StandInBackend, in memory like the rest.
 *
 * GET /course-books/{phaseId}/{courseId}: {books: [{id, name, description, gallery: [{name, imageId}]}],
 * chosenId} with the user's chosen book id (0 for none); 401 without a session.
 * POST /course-books/{phaseId}/{courseId} {bookId}: stores the user's choice for the course and
 * answers as /chosen; 400 for a book not of that course.
 * GET /course-books/{phaseId}/{courseId}/chosen: {course: {id, name}, book: {id, name, description,
 * keypoints: [{id, name, count, children}]}}; 404 when nothing is chosen.
 */
public final class CourseBooks {
    private final Accounts accounts;
    private final PracticeCourses courses;
    private final Map<String, byte[]> images;
    /** Books by "phaseId/courseId", each a map as listed plus its "keypoints". */
    public final Map<String, List<Map<String, Object>>> books = new ConcurrentHashMap<String, List<Map<String, Object>>>();
    /** Chosen book id by "userId/phaseId/courseId". */
    public final Map<String, Integer> chosen = new ConcurrentHashMap<String, Integer>();
    private int nextId = 1;

    public CourseBooks(Accounts accounts, PracticeCourses courses, Map<String, byte[]> images) {
        this.accounts = accounts;
        this.courses = courses;
        this.images = images;
        addBook(1, 2, "人教版", "七至九年级", Arrays.asList("七年级上册", "七年级下册", "八年级上册"), "有理数", "整式的加减");
        addBook(1, 2, "北师大版", "七至九年级", Arrays.asList("七年级上册", "七年级下册"), "丰富的图形世界", "有理数及其运算");
        addBook(2, 2, "人教A版", "必修", Arrays.<String>asList(), "集合与函数", "三角函数");
        addBook(2, 2, "苏教版", "必修", Arrays.<String>asList(), "集合", "函数概念与基本初等函数");
    }

    /** Adds a book of the course with one cover image (a solid PNG, stored with the images) per volume and one top keypoint (of 10 questions) per name. */
    public synchronized int addBook(int phaseId, int courseId, String name, String description, List<String> volumes, String... keypoints) {
        Map<String, Object> book = new LinkedHashMap<String, Object>();
        int id = nextId++;
        book.put("id", id);
        book.put("name", name);
        book.put("description", description);
        List<Map<String, Object>> gallery = new ArrayList<Map<String, Object>>();
        for (String v : volumes) {
            String imageId = "book" + id + "-" + gallery.size();
            images.put(imageId, cover(0x4000FF * id + 0x2040 * gallery.size()));
            gallery.add(node("name", v, "imageId", imageId));
        }
        book.put("gallery", gallery);
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
        for (String k : keypoints) {
            tree.add(node("id", id * 100 + tree.size(), "name", k, "count", 10, "children", new ArrayList<Object>()));
        }
        book.put("keypoints", tree);
        books.computeIfAbsent(phaseId + "/" + courseId, k -> new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>()).add(book);
        return id;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        String[] p = path.split("/");
        if (!path.startsWith("/course-books/") || p.length < 4 || p.length > 5 || (p.length == 5 && !"chosen".equals(p[4]))) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return true;
        }
        int courseId = Integer.parseInt(p[3]);
        List<Map<String, Object>> list = books.getOrDefault(p[2] + "/" + courseId, new ArrayList<Map<String, Object>>());
        String key = user.id + "/" + p[2] + "/" + courseId;
        if ("POST".equals(method) && p.length == 4) {
            Object bookId = Accounts.body(exchange).get("bookId");
            if (find(list, bookId instanceof Number ? ((Number) bookId).intValue() : 0) == null) {
                Accounts.send(exchange, 400, "no book " + bookId + " for course " + courseId);
                return true;
            }
            chosen.put(key, ((Number) bookId).intValue());
        } else if (p.length == 4) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : list) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(b);
                row.remove("keypoints");
                rows.add(row);
            }
            Accounts.send(exchange, 200, Json.write(node("books", rows, "chosenId", chosen.getOrDefault(key, 0))));
            return true;
        }
        Map<String, Object> book = find(list, chosen.getOrDefault(key, 0));
        if (book == null) {
            Accounts.send(exchange, 404, "no book chosen");
            return true;
        }
        String name = courses.subjectNames.getOrDefault(courseId, String.valueOf(courseId));
        Accounts.send(exchange, 200, Json.write(node("course", node("id", courseId, "name", name), "book", book)));
        return true;
    }

    static byte[] cover(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(70, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 70; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, int id) {
        for (Map<String, Object> b : list) {
            if (((Number) b.get("id")).intValue() == id) {
                return b;
            }
        }
        return null;
    }

    private static Map<String, Object> node(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
