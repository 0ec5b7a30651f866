/*
 * handle dispatches each leaderboard request. students totals the questionCount of a phase's
 * exercises taken from the shared history, skipping those whose submitted flag is false. ranked
 * orders the entries by count, then by id. schools sums the student totals into each student's
 * school. Likes live in the likes map under "rankListId:schoolId" keys, and like only accepts list
 * ids ending in 2, which are the school lists.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend's leaderboards, ranked from what is stored: a student's count is the
 * questions of the exercises recorded for them (AboutAndHistory) but those not yet handed in,
 * a school's the sum of its students' (their school is the last of their phase's "school" path). Part of StandInBackend.
 *
 * GET /leaderboards/talents?phaseId=P: the students of phase P by count, most first (top
 * TALENT_LIMIT); GET /leaderboards/schools?phaseId=P: the schools likewise, with the session
 * user's school. Both give the session user's place (rankIndex, -1 when not on it) and status 1
 * while nobody of the phase has answered anything. Each list has the id phaseId * 10 + type
 * (1 talents, 2 schools).
 * GET /leaderboards/likes?rankListId=R: {schoolId: {count, liked}} of the schools liked on R;
 * POST /leaderboards/likes {schoolId, rankListId}: the session user likes the school, once
 * however often it is sent; 401 without a session, 404 a school not on that list.
 * POST /leaderboards/share-info {phaseId, type}: the list's share text; imageUrl only when a
 * share picture is set for the type in shareImageIds.
 */
public final class Leaderboards {
    public static final int TALENT_LIMIT = 50;
    /** How long (seconds) the app may keep a list. */
    public static final int CACHE_SECONDS = 60;
    private final Accounts accounts;
    private final AboutAndHistory history;
    /** rankListId:schoolId -> the ids of the users who liked it. */
    public final Map<String, Set<Integer>> likes = new ConcurrentHashMap<String, Set<Integer>>();
    /** List type (1 talents, 2 schools) -> id of an uploaded picture to share it with. */
    public final Map<Integer, String> shareImageIds = new ConcurrentHashMap<Integer, String>();
    /** Id of an uploaded picture behind the school list's header; null for none. */
    public volatile String schoolHeaderImageId;

    public Leaderboards(Accounts accounts, AboutAndHistory history) {
        this.accounts = accounts;
        this.history = history;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Map<String, String> query = StandInBackend.query(exchange.getRequestURI());
        Accounts.Account user = accounts.userOf(exchange);
        boolean post = "POST".equals(method);
        if (!post && (path.equals("/leaderboards/talents") || path.equals("/leaderboards/schools"))) {
            int phaseId = Integer.parseInt(query.get("phaseId"));
            Map<String, Object> ranks = path.endsWith("talents") ? talents(phaseId, user) : schools(phaseId, user);
            Accounts.send(exchange, 200, Json.write(ranks));
        } else if (path.equals("/leaderboards/likes")) {
            if (post) {
                like(exchange, user, Accounts.body(exchange));
            } else {
                Accounts.send(exchange, 200, Json.write(likesOf(Integer.parseInt(query.get("rankListId")), user)));
            }
        } else if (post && path.equals("/leaderboards/share-info")) {
            Map<String, Object> form = Accounts.body(exchange);
            shareInfo(exchange, ((Number) form.get("phaseId")).intValue(), ((Number) form.get("type")).intValue());
        } else {
            return false;
        }
        return true;
    }

    /** One ranked entry: a student or a school and the questions answered. */
    private static final class Entry {
        final int id;
        final String name;
        int count;

        Entry(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The students of the phase who answered something, each with a count. */
    private List<Entry> students(int phaseId) {
        Map<Integer, Entry> byUser = new LinkedHashMap<Integer, Entry>();
        synchronized (history.exercises) {
            for (Map<String, Object> e : history.exercises) {
                Accounts.Account a = accounts.users.get(((Number) e.get("userId")).intValue());
                Object count = e.get("questionCount");
                if (a != null && a.phaseId == phaseId && count instanceof Number && !Boolean.FALSE.equals(e.get("submitted"))) {
                    Entry entry = byUser.get(a.id);
                    if (entry == null) {
                        byUser.put(a.id, entry = new Entry(a.id, a.nickname));
                    }
                    entry.count += ((Number) count).intValue();
                }
            }
        }
        return ranked(new ArrayList<Entry>(byUser.values()));
    }

    private static List<Entry> ranked(List<Entry> entries) {
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.count != b.count ? b.count - a.count : a.id - b.id;
            }
        });
        return entries;
    }

    /** The school ({id, name}) of the user in the phase: the last of the phase's school path. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> schoolOf(Accounts.Account a, int phaseId) {
        Object info = a == null ? null : a.phaseInfos.get(String.valueOf(phaseId));
        Object path = info instanceof Map ? ((Map<String, Object>) info).get("school") : null;
        return path instanceof List && !((List<Object>) path).isEmpty()
                ? (Map<String, Object>) ((List<Object>) path).get(((List<Object>) path).size() - 1) : null;
    }

    private Map<String, Object> list(int phaseId, int type, String name, boolean empty) {
        Map<String, Object> ranks = new LinkedHashMap<String, Object>();
        ranks.put("rankListId", phaseId * 10 + type);
        ranks.put("name", name);
        ranks.put("rankTime", accounts.now());
        ranks.put("status", empty ? 1 : 0);
        ranks.put("cacheTime", CACHE_SECONDS);
        return ranks;
    }

    Map<String, Object> talents(int phaseId, Accounts.Account user) {
        List<Entry> students = students(phaseId);
        Map<String, Object> ranks = list(phaseId, 1, "学霸榜", students.isEmpty());
        List<Object> rows = new ArrayList<Object>();
        int own = -1;
        for (int i = 0; i < students.size() && i < TALENT_LIMIT; i++) {
            Entry s = students.get(i);
            Accounts.Account a = accounts.users.get(s.id);
            Map<String, Object> school = schoolOf(a, phaseId);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("rankIndex", i);
            row.put("userId", s.id);
            row.put("nickname", s.name);
            row.put("avatarId", a.avatarId);
            row.put("schoolName", school == null ? null : school.get("name"));
            row.put("answerCount", s.count);
            rows.add(row);
            own = user != null && user.id == s.id ? i : own;
        }
        ranks.put("talentStudents", rows);
        ranks.put("rankIndex", own);
        ranks.put("rankInfo", own >= 0 ? "你在学霸榜排第" + (own + 1) + "名" : "你还没有上榜，多做题就能上榜");
        return ranks;
    }

    Map<String, Object> schools(int phaseId, Accounts.Account user) {
        Map<Object, Entry> bySchool = new LinkedHashMap<Object, Entry>();
        for (Entry s : students(phaseId)) {
            Map<String, Object> school = schoolOf(accounts.users.get(s.id), phaseId);
            if (school != null) {
                int id = ((Number) school.get("id")).intValue();
                Entry entry = bySchool.get(id);
                if (entry == null) {
                    bySchool.put(id, entry = new Entry(id, String.valueOf(school.get("name"))));
                }
                entry.count += s.count;
            }
        }
        List<Entry> schools = ranked(new ArrayList<Entry>(bySchool.values()));
        Map<String, Object> ranks = list(phaseId, 2, "校霸榜", schools.isEmpty());
        Map<String, Object> ownSchool = schoolOf(user, phaseId);
        List<Object> rows = new ArrayList<Object>();
        int own = -1;
        for (int i = 0; i < schools.size(); i++) {
            Entry s = schools.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("rankIndex", i);
            row.put("schoolId", s.id);
            row.put("schoolName", s.name);
            row.put("answerCount", s.count);
            rows.add(row);
            own = ownSchool != null && ((Number) ownSchool.get("id")).intValue() == s.id ? i : own;
        }
        ranks.put("ranks", rows);
        ranks.put("rankIndex", own);
        ranks.put("schoolName", ownSchool == null ? null : ownSchool.get("name"));
        ranks.put("imageId", schoolHeaderImageId);
        ranks.put("rankInfo", own >= 0 ? "你的学校排第" + (own + 1) + "名" : ownSchool == null
                ? "填写学校后就能看到学校的排名" : "你的学校还没有上榜");
        return ranks;
    }

    private Map<String, Object> likesOf(int rankListId, Accounts.Account user) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        String prefix = rankListId + ":";
        for (Map.Entry<String, Set<Integer>> e : likes.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("count", e.getValue().size());
                item.put("liked", user != null && e.getValue().contains(user.id));
                result.put(e.getKey().substring(prefix.length()), item);
            }
        }
        return result;
    }

    private void like(HttpExchange exchange, Accounts.Account user, Map<String, Object> form) throws IOException {
        if (user == null) {
            Accounts.send(exchange, 401, "login first");
            return;
        }
        int schoolId = ((Number) form.get("schoolId")).intValue();
        int rankListId = ((Number) form.get("rankListId")).intValue();
        boolean listed = false;
        if (rankListId % 10 == 2) {
            for (Object row : (List<?>) schools(rankListId / 10, user).get("ranks")) {
                listed |= ((Number) ((Map<?, ?>) row).get("schoolId")).intValue() == schoolId;
            }
        }
        if (!listed) {
            Accounts.send(exchange, 404, "no school " + schoolId + " on list " + rankListId);
            return;
        }
        Set<Integer> users = likes.computeIfAbsent(rankListId + ":" + schoolId, k -> ConcurrentHashMap.newKeySet());
        users.add(user.id);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("count", users.size());
        item.put("liked", true);
        Accounts.send(exchange, 200, Json.write(item));
    }

    @SuppressWarnings("unchecked")
    private void shareInfo(HttpExchange exchange, int phaseId, int type) throws IOException {
        Map<String, Object> ranks = type == 2 ? schools(phaseId, null) : talents(phaseId, null);
        List<Map<String, Object>> rows = (List<Map<String, Object>>) ranks.get(type == 2 ? "ranks" : "talentStudents");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("title", ranks.get("name"));
        info.put("description", rows.isEmpty() ? "榜单正在生成" : ranks.get("name") + "第一名："
                + rows.get(0).get(type == 2 ? "schoolName" : "nickname"));
        info.put("shareUrl", host + "/leaderboards/" + (type == 2 ? "schools" : "talents") + "?phaseId=" + phaseId);
        String imageId = shareImageIds.get(type);
        info.put("imageUrl", imageId == null ? null : host + "/images/" + imageId);
        Accounts.send(exchange, 200, Json.write(info));
    }
}
