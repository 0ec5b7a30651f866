package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The paper area of the stand-in backend, in memory: papers, the paper groups of the paper
 * home, score estimates, and the formula resources. The user's paper metas are worked out from
 * the user's exercises of papers (AboutAndHistory's records with a paperId).
 *
 * GET /papers?courseId=C&gradeId=G and GET /papers/latest?limit=N answer {papers, userMetas}
 * (metas only with a session); a paper is newest when dated within NEWEST_DAYS of today.
 * GET /papers/groups: each group with its paper count and one tuple per course (and
 * combination) its papers are of. GET /estimates and GET /estimates/{id}/scores need the
 * session's user (401; 404 for another user's). GET /sc/apetex-ch.zip zips formulaFiles (404
 * when there are none).
 */
public final class Papers {
    public static final int NEWEST_DAYS = 30;
    /** Papers as stored: id, name, courseId, gradeId, category, date, difficulty, type, recommended, provinces, questionIds. */
    public final List<Map<String, Object>> papers = new CopyOnWriteArrayList<Map<String, Object>>();
    /** Groups as stored: groupName, groupType, gradeId. */
    public final List<Map<String, Object>> groups = new CopyOnWriteArrayList<Map<String, Object>>();
    /** Each user's estimates: id, paperId, categoryName, questions (groups of score, counted, estimateResult). */
    public final Map<Integer, List<Map<String, Object>>> estimates = new ConcurrentHashMap<Integer, List<Map<String, Object>>>();
    /** The formula resources by path inside the zip. */
    public final Map<String, byte[]> formulaFiles = new ConcurrentHashMap<String, byte[]>();
    public final AtomicInteger formulaDownloads = new AtomicInteger();
    public final Map<Integer, String> courseNames = new ConcurrentHashMap<Integer, String>();
    private final Accounts accounts;
    private final AboutAndHistory history;
    private final AtomicInteger nextId = new AtomicInteger(1);

    Papers(Accounts accounts, AboutAndHistory history) {
        this.accounts = accounts;
        this.history = history;
        String[] names = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};
        for (int i = 0; i < names.length; i++) {
            courseNames.put(i + 1, names[i]);
        }
    }

    /** A paper of one course; provinces as "北京" or "北京/自主命题". Set recommended, type (2: combination), difficulty on the map. */
    public Map<String, Object> addPaper(String name, int courseId, int gradeId, String category, String date, String... provinces) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", nextId.getAndIncrement());
        p.put("name", name);
        p.put("courseId", courseId);
        p.put("gradeId", gradeId);
        p.put("category", category);
        p.put("date", date);
        p.put("type", 1);
        p.put("recommended", false);
        List<Object> list = new ArrayList<Object>();
        for (String province : provinces) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("name", province.split("/")[0]);
            m.put("examType", province.contains("/") ? province.split("/")[1] : "");
            list.add(m);
        }
        p.put("provinces", list);
        papers.add(p);
        return p;
    }

    public void addGroup(String groupName, int groupType, int gradeId) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("groupName", groupName);
        g.put("groupType", groupType);
        g.put("gradeId", gradeId);
        groups.add(g);
    }

    /** An estimate of a paper; each question a map of score, counted and estimateResult (text, may be blank). */
    public Map<String, Object> addEstimate(int userId, int paperId, String categoryName, List<List<Map<String, Object>>> questions) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("id", nextId.getAndIncrement());
        e.put("paperId", paperId);
        e.put("categoryName", categoryName);
        e.put("questions", questions);
        listOf(estimates, userId).add(e);
        return e;
    }

    /** Marks the user's estimate of the paper of the handed-in exercise e: its questions, in order, their score when answered right, else 0. */
    @SuppressWarnings("unchecked")
    void estimate(int userId, Map<String, Object> e) {
        List<Map<String, Object>> answers = (List<Map<String, Object>>) e.get("answers");
        for (Map<String, Object> estimate : listOf(estimates, userId)) {
            if (Reports.intOf(estimate, "paperId") != Reports.intOf(e, "paperId")) {
                continue;
            }
            int i = 0;
            for (List<Map<String, Object>> group : (List<List<Map<String, Object>>>) estimate.get("questions")) {
                for (Map<String, Object> q : group) {
                    boolean right = i < answers.size() && Reports.status(e, answers.get(i++)) == Reports.CORRECT;
                    q.put("counted", true);
                    q.put("estimateResult", right ? String.valueOf(q.get("score")) : "0");
                }
            }
        }
    }

    private static List<Map<String, Object>> listOf(Map<Integer, List<Map<String, Object>>> map, int userId) {
        return map.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!"GET".equals(method)) {
            return false;
        }
        Map<String, String> query = StandInBackend.query(exchange.getRequestURI());
        Accounts.Account user = accounts.userOf(exchange);
        if (path.equals("/papers")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : papers) {
                if (String.valueOf(p.get("courseId")).equals(query.get("courseId"))
                        && String.valueOf(p.get("gradeId")).equals(query.get("gradeId"))) {
                    list.add(p);
                }
            }
            Accounts.send(exchange, 200, Json.write(paperList(list, user)));
        } else if (path.equals("/papers/latest")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(papers);
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date")));
                }
            });
            int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : list.size();
            Accounts.send(exchange, 200, Json.write(paperList(list.subList(0, Math.min(limit, list.size())), user)));
        } else if (path.equals("/papers/groups")) {
            Accounts.send(exchange, 200, Json.write(groups()));
        } else if (path.equals("/sc/apetex-ch.zip")) {
            sendZip(exchange);
        } else if (path.equals("/estimates") || path.matches("/estimates/\\d+/scores")) {
            if (user == null) {
                Accounts.send(exchange, 401, "no session");
                return true;
            }
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> e : listOf(estimates, user.id)) {
                if (path.equals("/estimates")) {
                    list.add(estimate(e));
                } else if (path.equals("/estimates/" + e.get("id") + "/scores")) {
                    Accounts.send(exchange, 200, Json.write(e.get("questions")));
                    return true;
                }
            }
            Accounts.send(exchange, path.equals("/estimates") ? 200 : 404, path.equals("/estimates") ? Json.write(list) : "no estimate");
        } else {
            return false;
        }
        return true;
    }

    private Map<String, Object> paperList(List<Map<String, Object>> list, Accounts.Account user) {
        LocalDate newestFrom = java.time.Instant.ofEpochMilli(accounts.now()).atZone(ZoneId.systemDefault()).toLocalDate().minusDays(NEWEST_DAYS);
        List<Object> out = new ArrayList<Object>();
        List<Object> metas = new ArrayList<Object>();
        for (Map<String, Object> p : list) {
            Map<String, Object> paper = new LinkedHashMap<String, Object>(p);
            paper.put("newest", !LocalDate.parse(String.valueOf(p.get("date"))).isBefore(newestFrom));
            out.add(paper);
            int count = 0;
            int last = 0;
            synchronized (history.exercises) {
                for (Map<String, Object> e : user == null ? new ArrayList<Map<String, Object>>() : history.exercises) {
                    if (Reports.intOf(e, "userId") == user.id && e.get("paperId") != null && Reports.intOf(e, "paperId") == Reports.intOf(p, "id")) {
                        count++;
                        last = Boolean.TRUE.equals(e.get("submitted")) ? 0 : Reports.intOf(e, "id");
                    }
                }
            }
            if (count > 0) {
                Map<String, Object> meta = new LinkedHashMap<String, Object>();
                meta.put("paperId", p.get("id"));
                meta.put("exerciseCount", count);
                meta.put("lastExerciseId", last);
                metas.add(meta);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("papers", out);
        answer.put("userMetas", metas);
        return answer;
    }

    private List<Object> groups() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : groups) {
            Map<String, Map<String, Object>> tuples = new LinkedHashMap<String, Map<String, Object>>();
            int count = 0;
            for (Map<String, Object> p : papers) {
                if (!p.get("gradeId").equals(g.get("gradeId"))) {
                    continue;
                }
                count++;
                String course = courseNames.get((Integer) p.get("courseId"));
                boolean combination = Integer.valueOf(2).equals(p.get("type"));
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("courseId", p.get("courseId"));
                t.put("typeId", g.get("gradeId"));
                t.put("type", p.get("type"));
                t.put("name", !combination ? course : "物理".equals(course) ? "理综" : "历史".equals(course) ? "文综" : course);
                tuples.put(p.get("courseId") + "/" + p.get("type"), t);
            }
            Map<String, Object> group = new LinkedHashMap<String, Object>(g);
            group.put("paperCount", count);
            group.put("tuples", new ArrayList<Object>(tuples.values()));
            out.add(group);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> estimate(Map<String, Object> e) {
        boolean estimated = false;
        double score = 0;
        for (List<Map<String, Object>> group : (List<List<Map<String, Object>>>) e.get("questions")) {
            for (Map<String, Object> q : group) {
                String result = (String) q.get("estimateResult");
                if (Boolean.TRUE.equals(q.get("counted")) && result != null && !result.trim().isEmpty()) {
                    estimated = true;
                    score += Double.parseDouble(result);
                }
            }
        }
        Map<String, Object> paper = null;
        for (Map<String, Object> p : papers) {
            paper = p.get("id").equals(e.get("paperId")) ? p : paper;
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("id", e.get("id"));
        out.put("paperId", e.get("paperId"));
        out.put("courseId", paper == null ? 0 : paper.get("courseId"));
        out.put("courseName", paper == null ? "" : courseNames.get((Integer) paper.get("courseId")));
        out.put("categoryName", e.get("categoryName"));
        out.put("estimated", estimated);
        out.put("score", score);
        return out;
    }

    private void sendZip(HttpExchange exchange) throws IOException {
        if (formulaFiles.isEmpty()) {
            Accounts.send(exchange, 404, "no formula resources");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (Map.Entry<String, byte[]> f : new java.util.TreeMap<String, byte[]>(formulaFiles).entrySet()) {
            zip.putNextEntry(new ZipEntry(f.getKey()));
            zip.write(f.getValue());
            zip.closeEntry();
        }
        zip.close();
        formulaDownloads.incrementAndGet();
        StandInBackend.send(exchange, 200, "application/zip", bytes.toByteArray());
    }
}
