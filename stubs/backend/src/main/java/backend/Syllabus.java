package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's schools and syllabi (quizzes) with what the settings screens change:
 * the user's syllabus, major and quiz ranges, and logging out. Part of StandInBackend, in memory
 * like the rest; tests fill schools, quizzes, rangeDefaults and optionalKeypoints.
 *
 * GET /schools/nearby?phaseId&lat&lng: {city, schools} of the phase within NEARBY_KM, nearest
 * first; city is that of the nearest school. GET /schools/search?phaseId&keyword: the schools
 * whose name holds the keyword, named "name(city)"; 400 for a blank keyword.
 * GET /quizzes?phaseId: the syllabi of a phase by province. GET /provinces/{p}/regions?phaseId:
 * the syllabi of a province; .../regions/locate?phaseId&lat&lng: the nearest one, 404 none.
 * POST /profile/quiz {quizId} or {cityId}: makes that syllabus (or the one covering the city) the
 * user's, for the user's phase; 404 unknown. POST /profile/major {major 1|2}: senior users only.
 * Both answer the profile. GET /quizzes/{q}/range: the province's categories and paper types
 * and the user's choice (all, until one is saved); POST /provinces/{p}/quiz-range {ranges:
 * [{id, types}]}: saves a choice of known categories and types, 400 otherwise.
 * GET /quizzes/{q}/optional-keypoints: {courseId: count}. POST /accounts/logout ends the
 * session. All but the lists of schools and syllabi need the session (401).
 */
public final class Syllabus {
    public static final double NEARBY_KM = 20;
    private static final Pattern QUIZ = Pattern.compile("/quizzes/(\\d+)/(range|optional-keypoints)");
    private static final Pattern REGIONS = Pattern.compile("/provinces/(\\d+)/(regions|regions/locate|quiz-range)");

    public static final class School {
        public final int id;
        public final String name;
        public final int phaseId;
        public final int cityId;
        public final String cityName;
        public final double lat;
        public final double lng;

        public School(int id, String name, int phaseId, int cityId, String cityName, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.phaseId = phaseId;
            this.cityId = cityId;
            this.cityName = cityName;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A syllabus: the exam of a region of a province for a phase, and the cities it covers. */
    public static final class Quiz {
        public final int id;
        public final String name;
        public final int phaseId;
        public final int provinceId;
        public final String provinceName;
        public final double lat;
        public final double lng;
        public final Set<Integer> cityIds = new HashSet<Integer>();

        public Quiz(int id, String name, int phaseId, int provinceId, String provinceName, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.phaseId = phaseId;
            this.provinceId = provinceId;
            this.provinceName = provinceName;
            this.lat = lat;
            this.lng = lng;
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", id);
            m.put("name", name);
            m.put("provinceId", provinceId);
            m.put("provinceName", provinceName);
            return m;
        }
    }

    /** The quiz range categories (id -> name) and paper types a province offers. */
    public static final class RangeDefaults {
        public final Map<Integer, String> categories = new LinkedHashMap<Integer, String>();
        public final List<Integer> types = new ArrayList<Integer>();
        public final List<Integer> forceIds = new ArrayList<Integer>();
    }

    private final Accounts accounts;
    public final List<School> schools = new CopyOnWriteArrayList<School>();
    public final Map<Integer, Quiz> quizzes = new ConcurrentHashMap<Integer, Quiz>();
    public final Map<Integer, RangeDefaults> rangeDefaults = new ConcurrentHashMap<Integer, RangeDefaults>();
    /** "userId/provinceId" -> the saved choice, [{id, types}]. */
    public final Map<String, List<Object>> chosenRanges = new ConcurrentHashMap<String, List<Object>>();
    /** quiz id -> course id -> number of optional keypoints. */
    public final Map<Integer, Map<Integer, Integer>> optionalKeypoints = new ConcurrentHashMap<Integer, Map<Integer, Integer>>();

    public Syllabus(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Map<String, String> q = StandInBackend.query(exchange.getRequestURI());
        boolean get = "GET".equals(method);
        Matcher quiz = QUIZ.matcher(path);
        Matcher region = REGIONS.matcher(path);
        if (get && path.equals("/schools/nearby")) {
            nearby(exchange, q);
        } else if (get && path.equals("/schools/search")) {
            String keyword = q.get("keyword") == null ? "" : q.get("keyword").trim();
            List<Object> found = new ArrayList<Object>();
            for (School s : schools) {
                if (s.phaseId == num(q.get("phaseId")) && !keyword.isEmpty() && s.name.contains(keyword)) {
                    found.add(section(s.id, s.name + "(" + s.cityName + ")"));
                }
            }
            Accounts.send(exchange, keyword.isEmpty() ? 400 : 200, keyword.isEmpty() ? "keyword expected" : Json.write(found));
        } else if (get && path.equals("/quizzes")) {
            List<Object> list = new ArrayList<Object>();
            for (Quiz z : quizzesOf(-1, (int) num(q.get("phaseId")))) {
                list.add(z.toJson());
            }
            Accounts.send(exchange, 200, Json.write(list));
        } else if (get && region.matches() && !region.group(2).equals("quiz-range")) {
            regions(exchange, Integer.parseInt(region.group(1)), region.group(2).endsWith("locate"), q);
        } else if (!path.equals("/accounts/logout") && !path.equals("/profile/quiz") && !path.equals("/profile/major")
                && !quiz.matches() && !region.matches()) {
            return false;
        } else if (accounts.userOf(exchange) == null) {
            Accounts.send(exchange, 401, "no session");
        } else if ("POST".equals(method) && path.equals("/accounts/logout")) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            for (String part : cookie.split(";")) {
                if (part.trim().startsWith("sid=")) {
                    accounts.sessions.remove(part.trim().substring(4));
                }
            }
            Accounts.send(exchange, 200, "{}");
        } else if ("POST".equals(method) && path.equals("/profile/quiz")) {
            chooseQuiz(exchange, accounts.userOf(exchange), Accounts.body(exchange));
        } else if ("POST".equals(method) && path.equals("/profile/major")) {
            chooseMajor(exchange, accounts.userOf(exchange), Accounts.body(exchange));
        } else if (get && quiz.matches()) {
            Quiz z = quizzes.get(Integer.parseInt(quiz.group(1)));
            if (z == null) {
                Accounts.send(exchange, 404, "no such quiz");
            } else if (quiz.group(2).equals("optional-keypoints")) {
                Map<Integer, Integer> counts = optionalKeypoints.get(z.id);
                Accounts.send(exchange, 200, Json.write(counts == null ? new LinkedHashMap<Integer, Integer>() : counts));
            } else {
                range(exchange, accounts.userOf(exchange), z.provinceId);
            }
        } else if ("POST".equals(method) && region.matches() && region.group(2).equals("quiz-range")) {
            saveRange(exchange, accounts.userOf(exchange), Integer.parseInt(region.group(1)), Accounts.body(exchange));
        } else {
            return false;
        }
        return true;
    }

    private void nearby(HttpExchange exchange, Map<String, String> q) throws IOException {
        final double lat = num(q.get("lat"));
        final double lng = num(q.get("lng"));
        List<School> near = new ArrayList<School>();
        for (School s : schools) {
            if (s.phaseId == num(q.get("phaseId")) && km(lat, lng, s.lat, s.lng) <= NEARBY_KM) {
                near.add(s);
            }
        }
        near.sort(Comparator.comparingDouble(s -> km(lat, lng, s.lat, s.lng)));
        List<Object> list = new ArrayList<Object>();
        for (School s : near) {
            list.add(section(s.id, s.name));
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("city", near.isEmpty() ? null : section(near.get(0).cityId, near.get(0).cityName));
        answer.put("schools", list);
        Accounts.send(exchange, 200, Json.write(answer));
    }

    private void regions(HttpExchange exchange, int provinceId, boolean locate, Map<String, String> q) throws IOException {
        List<Quiz> list = quizzesOf(provinceId, (int) num(q.get("phaseId")));
        if (locate) {
            final double lat = num(q.get("lat"));
            final double lng = num(q.get("lng"));
            list.sort(Comparator.comparingDouble(z -> km(lat, lng, z.lat, z.lng)));
            Accounts.send(exchange, list.isEmpty() ? 404 : 200, list.isEmpty() ? "no region" : Json.write(section(list.get(0).id, list.get(0).name)));
            return;
        }
        List<Object> rows = new ArrayList<Object>();
        for (Quiz z : list) {
            rows.add(section(z.id, z.name));
        }
        Accounts.send(exchange, 200, Json.write(rows));
    }

    /** The syllabi of a phase, in a province (or any for -1), by province and id. */
    private List<Quiz> quizzesOf(int provinceId, int phaseId) {
        List<Quiz> list = new ArrayList<Quiz>();
        for (Quiz z : quizzes.values()) {
            if (z.phaseId == phaseId && (provinceId < 0 || z.provinceId == provinceId)) {
                list.add(z);
            }
        }
        list.sort(Comparator.comparingInt((Quiz z) -> z.provinceId).thenComparingInt(z -> z.id));
        return list;
    }

    private void chooseQuiz(HttpExchange exchange, Accounts.Account a, Map<String, Object> form) throws IOException {
        Quiz chosen = null;
        for (Quiz z : quizzesOf(-1, a.phaseId)) {
            if (form.get("quizId") != null ? z.id == num(form.get("quizId")) : z.cityIds.contains((int) num(form.get("cityId")))) {
                chosen = z;
            }
        }
        if (chosen == null) {
            Accounts.send(exchange, 404, "no syllabus for that");
            return;
        }
        phaseInfo(a, a.phaseId).put("quiz", chosen.toJson());
        Accounts.send(exchange, 200, Json.write(accounts.userInfo(a)));
    }

    private void chooseMajor(HttpExchange exchange, Accounts.Account a, Map<String, Object> form) throws IOException {
        int major = (int) num(form.get("major"));
        if (a.phaseId != 2 || (major != 1 && major != 2)) {
            Accounts.send(exchange, 400, "major 1 or 2 of a senior high school user expected");
            return;
        }
        phaseInfo(a, 2).put("major", major);
        Accounts.send(exchange, 200, Json.write(accounts.userInfo(a)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> phaseInfo(Accounts.Account a, int phaseId) {
        Map<String, Object> info = (Map<String, Object>) a.phaseInfos.get(String.valueOf(phaseId));
        if (info == null) {
            info = new LinkedHashMap<String, Object>();
            a.phaseInfos.put(String.valueOf(phaseId), info);
        }
        return info;
    }

    private void range(HttpExchange exchange, Accounts.Account a, int provinceId) throws IOException {
        RangeDefaults d = rangeDefaults.get(provinceId);
        if (d == null) {
            Accounts.send(exchange, 404, "no ranges for the province");
            return;
        }
        List<Object> categories = new ArrayList<Object>();
        List<Object> all = new ArrayList<Object>();
        for (Map.Entry<Integer, String> e : d.categories.entrySet()) {
            categories.add(section(e.getKey(), e.getValue()));
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", e.getKey());
            r.put("types", d.types);
            all.add(r);
        }
        List<Object> chosen = chosenRanges.get(a.id + "/" + provinceId);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("defaultRanges", categories);
        answer.put("defaultTypes", d.types);
        answer.put("forceIds", d.forceIds);
        answer.put("ranges", chosen == null ? all : chosen);
        Accounts.send(exchange, 200, Json.write(answer));
    }

    @SuppressWarnings("unchecked")
    private void saveRange(HttpExchange exchange, Accounts.Account a, int provinceId, Map<String, Object> form) throws IOException {
        RangeDefaults d = rangeDefaults.get(provinceId);
        Object ranges = form.get("ranges");
        if (d == null) {
            Accounts.send(exchange, 404, "no ranges for the province");
            return;
        }
        List<Object> saved = new ArrayList<Object>();
        Set<Integer> seen = new HashSet<Integer>();
        for (Object o : ranges instanceof List ? (List<Object>) ranges : new ArrayList<Object>()) {
            Map<String, Object> r = (Map<String, Object>) o;
            int id = (int) num(r.get("id"));
            List<Integer> types = new ArrayList<Integer>();
            for (Object t : r.get("types") instanceof List ? (List<Object>) r.get("types") : new ArrayList<Object>()) {
                types.add((int) num(t));
            }
            if (!d.categories.containsKey(id) || !seen.add(id) || types.isEmpty() || !d.types.containsAll(types)) {
                Accounts.send(exchange, 400, "unknown category or type: " + r);
                return;
            }
            Map<String, Object> keep = new LinkedHashMap<String, Object>();
            keep.put("id", id);
            keep.put("types", types);
            saved.add(keep);
        }
        if (saved.isEmpty()) {
            Accounts.send(exchange, 400, "ranges expected");
            return;
        }
        chosenRanges.put(a.id + "/" + provinceId, saved);
        Accounts.send(exchange, 200, Json.write(java.util.Collections.singletonMap("ranges", saved)));
    }

    private static Map<String, Object> section(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
