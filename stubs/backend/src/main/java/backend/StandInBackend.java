/*
 * Stand-in backend: the app's own server cannot be had, so this small HTTP server (JDK only,
 * com.sun.net.httpserver) does the work of each call the app makes, in memory. Start it from the
 * project's root with the README's command (backend.StandInBackend [port])
 * (port 8080 by default, the app's default host 127.0.0.1:8080); tests start it in-process.
 * It starts with the content of stubs/backend/seed.json (see Seed).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class StandInBackend {
    /** Uploads above this many bytes are refused (413). */
    public static final int MAX_IMAGE_BYTES = 4 * 1024 * 1024;

    /** The JSON lists the app reads, by path; what the server holds now. */
    public final Map<String, String> lists = new ConcurrentHashMap<String, String>();
    /** Uploaded images by id. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    /** The folder each image was uploaded to. */
    public final Map<String, String> imageFolders = new ConcurrentHashMap<String, String>();
    /** Users, SMS codes, sessions and profiles (see Accounts). */
    public final Accounts accounts = new Accounts();
    /** Promotions, messages and homework events of the home tabs (see Discovery). */
    public final Discovery discovery = new Discovery(accounts);
    /** Releases, the help page, NPS answers and exercise history (see AboutAndHistory). */
    public final AboutAndHistory aboutAndHistory = new AboutAndHistory(accounts);
    /** Nickname, avatar, password and phone changes of the logged-in user (see AccountEdits). */
    public final AccountEdits accountEdits = new AccountEdits(accounts, images);
    /** Talent and school leaderboards, ranked from the recorded exercises, and school likes. */
    public final Leaderboards leaderboards = new Leaderboards(accounts, aboutAndHistory);
    /** Each user's feedback topics and their comments (see Feedback). */
    public final Feedback feedback = new Feedback(accounts);
    /** Exercises the app makes and hands in, recorded in aboutAndHistory (see NewExercises). */
    public final NewExercises newExercises = new NewExercises(accounts);
    /** The exercises' questions and the answers given to them (see ExerciseQuestions). */
    public final ExerciseQuestions exerciseQuestions = new ExerciseQuestions(accounts, aboutAndHistory);
    /** Schools, syllabi and the user's syllabus, major and quiz ranges; logging out (see Syllabus). */
    public final Syllabus syllabus = new Syllabus(accounts);
    /** Homework groups, members, name cards, bulletins, homework and submissions (see Homework). */
    public final Homework homework = new Homework(accounts);
    /** The lock-screen questions and which each user was given (see LockScreen). */
    public final LockScreen lockScreen = new LockScreen(accounts);
    /** The card box: scratch cards, the prize store, awards won and their claims (see Lottery). */
    public final Lottery lottery = new Lottery(accounts);
    /** Papers, paper groups, paper exercises, score estimates and formula resources (see Papers). */
    public final Papers papers = new Papers(accounts, aboutAndHistory);
    /** Exercise reports computed from aboutAndHistory's exercises, topics and their tasks (see Reports). */
    public final Reports reports = new Reports(accounts, aboutAndHistory);
    /** Practice statistics by subject, summed from aboutAndHistory's exercises (see PracticeCourses). */
    /** Topic subscriptions over reports' topics (see Topics). */
    public final Topics topics = new Topics(accounts, reports);
    public final PracticeCourses practiceCourses = new PracticeCourses(accounts, aboutAndHistory);
    /** Keypoint trees with each user's progress, over reports' keypoints (see Keypoints). */
    public final Keypoints keypoints = new Keypoints(accounts, aboutAndHistory, reports);
    /** Comments (check-ins) posted on topic tasks, kept in reports' comments (see TaskComments). */
    public final TaskComments taskComments = new TaskComments(accounts, reports);
    /** Each user's marked questions, materials and notes by subject, counted in practiceCourses (see MarkedQuestions). */
    public final MarkedQuestions markedQuestions = new MarkedQuestions(accounts, practiceCourses);
    /** Course books per phase and course, each user's chosen one and its keypoint tree (see CourseBooks). */
    public final CourseBooks courseBooks = new CourseBooks(accounts, practiceCourses, images);
    /** The compositions users write (see Texts). */
    public final Texts texts = new Texts(accounts);
    /** Marked questions with solutions and the users' notes on them (see MarkedSolutions). */
    public final MarkedSolutions markedSolutions = new MarkedSolutions(accounts, images);
    /** Question tags and teachers' comments with scratches over answer images (see QuestionMedia). */
    public final QuestionMedia questionMedia = new QuestionMedia(accounts);
    /** Collected questions and corrections sent about questions (see QuestionMarks). */
    public final QuestionMarks questionMarks = new QuestionMarks(accounts);
    private final AtomicInteger nextImageId = new AtomicInteger(1);
    private final HttpServer server;

    /** A backend holding the content of seed.json (see Seed). */
    public StandInBackend(int port) throws IOException {
        this(port, true);
    }

    /** A backend with that content or, unseeded, with none but its lists (tests that build their own). */
    public StandInBackend(int port, boolean seeded) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        newExercises.bank = exerciseQuestions.questions;
        reports.bank = exerciseQuestions.questions;
        questionMarks.marked = markedQuestions;
        questionMarks.bank = exerciseQuestions.questions;
        markedSolutions.marked = markedQuestions;
        exerciseQuestions.texts = texts;
        newExercises.papers = papers;
        newExercises.history = aboutAndHistory;
        newExercises.reports = reports;
        newExercises.homework = homework;
        newExercises.topics = topics;
        newExercises.marked = markedQuestions;
        discovery.homework = homework;
        String subjects = "[{\"id\":1,\"name\":\"语文\"},{\"id\":2,\"name\":\"数学\"},{\"id\":3,\"name\":\"英语\"}";
        String physics = ",{\"id\":4,\"name\":\"物理\"}]";
        lists.put("/tarzan/subjects", subjects + physics);
        lists.put("/tarzan/course-config", "[{\"courseId\":1,\"name\":\"语文\"},{\"courseId\":2,\"name\":\"数学\"},"
                + "{\"courseId\":3,\"name\":\"英语\"},{\"courseId\":4,\"name\":\"物理\",\"phases\":[2]}]");
        lists.put("/profile/subjects/phases/1", subjects + "]");
        lists.put("/profile/subjects/phases/2", subjects + physics);
        lists.put("/practice/banners", "[]");
        if (seeded) {
            Seed.load(this);
        }
    }

    public StandInBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port, as the app's host setting takes it. */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StandInBackend backend = new StandInBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stand-in backend on http://" + backend.getHost());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI());
            if ("GET".equals(method) && lists.containsKey(path)) {
                send(exchange, 200, "application/json; charset=utf-8", lists.get(path).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.equals("/sync/resources")) {
                syncEntries(exchange);
            } else if (accounts.handle(exchange, method, path)) {
                // served by accounts
            } else if (discovery.handle(exchange, method, path)) {
                // served by discovery
            } else if (aboutAndHistory.handle(exchange, method, path)) {
                // served by aboutAndHistory
            } else if (accountEdits.handle(exchange, method, path)) {
                // served by accountEdits
            } else if (leaderboards.handle(exchange, method, path)) {
                // served by leaderboards
            } else if (feedback.handle(exchange, method, path)) {
                // served by feedback
            } else if (newExercises.handle(exchange, method, path)) {
                // served by newExercises
            } else if (exerciseQuestions.handle(exchange, method, path)) {
                // served by exerciseQuestions
            } else if (syllabus.handle(exchange, method, path)) {
                // served by syllabus
            } else if (homework.handle(exchange, method, path)) {
                // served by homework
            } else if (lockScreen.handle(exchange, method, path)) {
                // served by lockScreen
            } else if (lottery.handle(exchange, method, path)) {
                // served by lottery
            } else if (papers.handle(exchange, method, path)) {
                // served by papers
            } else if (markedQuestions.handle(exchange, method, path)) {
                // served by markedQuestions
            } else if (taskComments.handle(exchange, method, path)) {
                // served by taskComments
            } else if (reports.handle(exchange, method, path)) {
                // served by reports
            } else if (topics.handle(exchange, method, path)) {
                // served by topics
            } else if (keypoints.handle(exchange, method, path)) {
                // served by keypoints
            } else if (practiceCourses.handle(exchange, method, path)) {
                // served by practiceCourses
            } else if (courseBooks.handle(exchange, method, path)) {
                // served by courseBooks
            } else if (texts.handle(exchange, method, path)) {
                // served by texts
            } else if (markedSolutions.handle(exchange, method, path)) {
                // served by markedSolutions
            } else if (questionMedia.handle(exchange, method, path)) {
                // served by questionMedia
            } else if (questionMarks.handle(exchange, method, path)) {
                // served by questionMarks
            } else if ("POST".equals(method) && path.equals("/images")) {
                upload(exchange, query.get("folder"));
            } else if ("GET".equals(method) && path.startsWith("/images/")) {
                getImage(exchange, path.substring("/images/".length()), query);
            } else {
                send(exchange, 404, "text/plain", ("no " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The resource sync: [{key, value}] for each list held, the value a hash of the list as it is now. */
    private void syncEntries(HttpExchange exchange) throws IOException {
        List<Object> entries = new ArrayList<Object>();
        for (Map.Entry<String, String> list : lists.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("key", list.getKey());
            entry.put("value", Accounts.digest(list.getValue()));
            entries.add(entry);
        }
        send(exchange, 200, "application/json; charset=utf-8", Json.write(entries).getBytes(StandardCharsets.UTF_8));
    }

    /** Stores each part of a multipart body; answers one {imageId,width,height} per file, in order. */
    private void upload(HttpExchange exchange, String folder) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || !type.startsWith("multipart/form-data; boundary=")) {
            send(exchange, 400, "text/plain", "multipart expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<byte[]> files = parts(body, type.substring(type.indexOf('=') + 1));
        List<BufferedImage> decoded = new ArrayList<BufferedImage>();
        for (byte[] file : files) {
            if (file.length > MAX_IMAGE_BYTES) {
                send(exchange, 413, "text/plain", "image too large".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                send(exchange, 415, "text/plain", "not an image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            decoded.add(image);
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < files.size(); i++) {
            String id = "img" + nextImageId.getAndIncrement();
            images.put(id, files.get(i));
            imageFolders.put(id, folder == null ? "" : folder);
            json.append(i > 0 ? "," : "").append("{\"imageId\":\"").append(id).append("\",\"width\":")
                    .append(decoded.get(i).getWidth()).append(",\"height\":").append(decoded.get(i).getHeight()).append('}');
        }
        send(exchange, 200, "application/json; charset=utf-8", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stored image; with width/height (0: keep the ratio) a PNG scaled to fit. */
    private void getImage(HttpExchange exchange, String id, Map<String, String> query) throws IOException {
        byte[] bytes = images.get(id);
        if (bytes == null) {
            send(exchange, 404, "text/plain", ("no image " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = query.containsKey("width") ? Integer.parseInt(query.get("width")) : 0;
        int height = query.containsKey("height") ? Integer.parseInt(query.get("height")) : 0;
        if (width <= 0 && height <= 0) {
            send(exchange, 200, "application/octet-stream", bytes);
            return;
        }
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(bytes));
        double ratio = Math.min(width > 0 ? (double) width / source.getWidth() : Double.MAX_VALUE,
                height > 0 ? (double) height / source.getHeight() : Double.MAX_VALUE);
        BufferedImage scaled = new BufferedImage(Math.max(1, (int) Math.round(source.getWidth() * ratio)),
                Math.max(1, (int) Math.round(source.getHeight() * ratio)), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(source, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(scaled, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private static List<byte[]> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> files = new ArrayList<byte[]>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            byte[] file = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, file, 0, file.length);
            files.add(file);
            start = next;
        }
        return files;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The query parameters of the URI, by name ("" for a name without a value), values decoded. */
    static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
