package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Homework groups: the groups teachers made (their number is their id), the members with their
 * name cards, each group's bulletin, its homework and the members' submissions, and for each
 * member what they have seen. Every call needs the session's user (401).
 *
 * GET /homework/groups: the user's groups {id, name, desc, owner {userId, nickName}, updatedTime,
 * deleted}. GET /homework/groups/counts: {groupId: homework published since the user last listed
 * the group's homework}. GET /homework/groups/bulletins: [{groupId, content, isNew}] of the user's
 * groups that have one. GET /homework/groups/{id}: a group by its number; 404 none or deleted.
 * POST /homework/groups/{id}/join: the user joins with the nickname as name card; 404 none or
 * deleted, 409 a member already. POST /homework/groups/{id}/members/{uid}/quit: 403 not the
 * session's user, 404 not a member. GET /homework/groups/{id}/members?page=&pageSize=: {pageInfo
 * {totalItem, currentPage, pageSize}, list [{memberId, avatarId, nameCard {name}}]} in join order.
 * GET and POST /homework/groups/{id}/members/{uid}/name-card {name}: POST 403 not the session's
 * user, 400 blank or over 16 characters. GET /homework/groups/{id}/homeworks: newest first
 * [{id, title, publishTime, questionCount, status (2 submitted, 0 not), courseId, newCorrection
 * (corrected since the user last listed them)}]; the group's homework and bulletin count as seen.
 * A member's exercise of a homework (NewExercises) is handed in as their submission.
 * GET /homework/homeworks/{id}/submissions: [{userId, nickname, avatarId,
 * accomplishTime, rank}], the earliest finished first. Calls on a group need its member (403).
 * GET /homework/invitation: the share info of the invitation to make a group. GET
 * /homework/teacher: the page for teachers.
 */
public final class Homework {
    public static final int MAX_NAME_CARD = 16;

    public static final class Group {
        public final int id;
        public final String name;
        public final String desc;
        public final Accounts.Account owner;
        public final long createdTime;
        public boolean deleted;
        public String bulletin;
        public long bulletinTime;
        /** userId -> member, in join order. */
        public final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();

        Group(int id, String name, String desc, Accounts.Account owner, long createdTime) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.owner = owner;
            this.createdTime = createdTime;
        }
    }

    public static final class Member {
        public final int userId;
        public String nameCard;
        /** When the member last listed the group's homework (ms); what came later is new. */
        public long seenTime;

        Member(int userId, String nameCard, long seenTime) {
            this.userId = userId;
            this.nameCard = nameCard;
            this.seenTime = seenTime;
        }
    }

    public static final class Task {
        public final int id;
        public final Group group;
        public final String title;
        public final int questionCount;
        public final long publishTime;
        /** userId -> when the member finished it (ms). */
        public final Map<Integer, Long> submissions = new LinkedHashMap<Integer, Long>();
        /** userId -> when the teacher last corrected the member's submission (ms). */
        public final Map<Integer, Long> corrections = new LinkedHashMap<Integer, Long>();
        /** Its questions, of the course courseId (NewExercises makes its exercise of them). */
        public final List<Object> questionIds = new ArrayList<Object>();
        public int courseId;

        Task(int id, Group group, String title, int questionCount, long publishTime) {
            this.id = id;
            this.group = group;
            this.title = title;
            this.questionCount = questionCount;
            this.publishTime = publishTime;
        }
    }

    public final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
    public final Map<Integer, Task> homeworks = new LinkedHashMap<Integer, Task>();
    private final Accounts accounts;
    private final AtomicInteger nextGroupId = new AtomicInteger(100001);
    private final AtomicInteger nextTaskId = new AtomicInteger(1);

    Homework(Accounts accounts) {
        this.accounts = accounts;
    }

    /** A teacher's new group; its id is the number students search for. */
    public synchronized Group addGroup(Accounts.Account teacher, String name, String desc) {
        Group g = new Group(nextGroupId.getAndIncrement(), name, desc, teacher, accounts.now());
        groups.put(g.id, g);
        return g;
    }

    /** Puts a user in a group, with the user's nickname as name card. */
    public synchronized Member join(Group group, Accounts.Account user) {
        Member m = new Member(user.id, user.nickname == null ? "" : user.nickname, accounts.now());
        group.members.put(user.id, m);
        return m;
    }

    public synchronized void setBulletin(Group group, String text) {
        group.bulletin = text;
        group.bulletinTime = accounts.now();
    }

    public synchronized Task publish(Group group, String title, int questionCount) {
        Task t = new Task(nextTaskId.getAndIncrement(), group, title, questionCount, accounts.now());
        homeworks.put(t.id, t);
        return t;
    }

    public synchronized void submit(Task task, Accounts.Account user, long accomplishTime) {
        task.submissions.put(user.id, accomplishTime);
    }

    private long updatedTime(Group g) {
        long t = Math.max(g.createdTime, g.bulletinTime);
        for (Task task : homeworks.values()) {
            t = task.group == g ? Math.max(t, task.publishTime) : t;
        }
        return t;
    }

    private Map<String, Object> json(Group g) {
        Map<String, Object> owner = new LinkedHashMap<String, Object>();
        owner.put("userId", g.owner.id);
        owner.put("nickName", g.owner.nickname);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("desc", g.desc);
        m.put("owner", owner);
        m.put("updatedTime", updatedTime(g));
        m.put("deleted", g.deleted);
        return m;
    }

    private static Map<String, Object> nameCard(Member m) {
        Map<String, Object> card = new LinkedHashMap<String, Object>();
        card.put("name", m.nameCard);
        return card;
    }

    private static final Pattern GROUP = Pattern.compile("/homework/groups/(\\d+)(/.*)?");
    private static final Pattern MEMBER = Pattern.compile("/members/(\\d+)/(quit|name-card)");

    synchronized boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!path.startsWith("/homework/")) {
            return false;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
            return true;
        }
        boolean get = "GET".equals(method);
        if (get && path.equals("/homework/groups")) {
            List<Object> list = new ArrayList<Object>();
            for (Group g : groups.values()) {
                if (g.members.containsKey(user.id)) {
                    list.add(json(g));
                }
            }
            Accounts.send(exchange, 200, Json.write(list));
        } else if (get && path.equals("/homework/groups/counts")) {
            Map<String, Object> counts = new LinkedHashMap<String, Object>();
            for (Group g : groups.values()) {
                Member m = g.members.get(user.id);
                if (m != null) {
                    int n = 0;
                    for (Task t : homeworks.values()) {
                        n += t.group == g && t.publishTime > m.seenTime ? 1 : 0;
                    }
                    counts.put(String.valueOf(g.id), n);
                }
            }
            Accounts.send(exchange, 200, Json.write(counts));
        } else if (get && path.equals("/homework/groups/bulletins")) {
            List<Object> list = new ArrayList<Object>();
            for (Group g : groups.values()) {
                Member m = g.members.get(user.id);
                if (m != null && g.bulletin != null) {
                    Map<String, Object> b = new LinkedHashMap<String, Object>();
                    b.put("groupId", g.id);
                    b.put("content", g.bulletin);
                    b.put("isNew", g.bulletinTime > m.seenTime);
                    list.add(b);
                }
            }
            Accounts.send(exchange, 200, Json.write(list));
        } else if (get && path.equals("/homework/invitation")) {
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("title", "邀请你在作业群布置作业");
            info.put("description", (user.nickname == null ? "我" : user.nickname) + "想在这里完成老师布置的作业，快来建一个作业群吧");
            info.put("shareUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/homework/teacher?inviter=" + user.id);
            Accounts.send(exchange, 200, Json.write(info));
        } else if (get && path.equals("/homework/teacher")) {
            byte[] page = ("<html><head><meta charset=\"utf-8\"><title>我是老师</title></head><body><h3>建作业群</h3>"
                    + "<p>现有作业群 " + groups.size() + " 个。建群后把群号告诉学生，学生在“作业群”中输入群号即可加入。</p>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            StandInBackend.send(exchange, 200, "text/html; charset=utf-8", page);
        } else if (path.startsWith("/homework/homeworks/") && path.endsWith("/submissions") && get) {
            submissions(exchange, user, path);
        } else {
            Matcher g = GROUP.matcher(path);
            if (!g.matches()) {
                return false;
            }
            group(exchange, user, method, groups.get(Integer.parseInt(g.group(1))), g.group(2) == null ? "" : g.group(2));
        }
        return true;
    }

    private void group(HttpExchange exchange, Accounts.Account user, String method, Group g, String rest) throws IOException {
        boolean get = "GET".equals(method);
        if (g == null || g.deleted && (rest.isEmpty() || rest.equals("/join"))) {
            Accounts.send(exchange, 404, "no such group");
        } else if (rest.isEmpty() && get) {
            Accounts.send(exchange, 200, Json.write(json(g)));
        } else if (rest.equals("/join") && !get) {
            if (g.members.containsKey(user.id)) {
                Accounts.send(exchange, 409, "a member already");
            } else {
                join(g, user);
                Accounts.send(exchange, 200, "{}");
            }
        } else if (!g.members.containsKey(user.id)) {
            Accounts.send(exchange, 403, "not a member");
        } else if (rest.equals("/members") && get) {
            Map<String, String> q = StandInBackend.query(exchange.getRequestURI());
            int page = Integer.parseInt(q.containsKey("page") ? q.get("page") : "0");
            int size = Integer.parseInt(q.containsKey("pageSize") ? q.get("pageSize") : "15");
            List<Member> all = new ArrayList<Member>(g.members.values());
            List<Object> list = new ArrayList<Object>();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
                Member m = all.get(i);
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("memberId", m.userId);
                Accounts.Account a = accounts.users.get(m.userId);
                o.put("avatarId", a == null ? null : a.avatarId);
                o.put("nameCard", nameCard(m));
                list.add(o);
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("totalItem", all.size());
            info.put("currentPage", page);
            info.put("pageSize", size);
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("pageInfo", info);
            body.put("list", list);
            Accounts.send(exchange, 200, Json.write(body));
        } else if (rest.equals("/homeworks") && get) {
            List<Object> list = new ArrayList<Object>();
            for (Task t : homeworks.values()) {
                if (t.group == g) {
                    Map<String, Object> o = new LinkedHashMap<String, Object>();
                    o.put("id", t.id);
                    o.put("title", t.title);
                    o.put("publishTime", t.publishTime);
                    o.put("questionCount", t.questionCount);
                    o.put("status", t.submissions.containsKey(user.id) ? 2 : 0);
                    o.put("courseId", t.courseId);
                    o.put("newCorrection", t.corrections.getOrDefault(user.id, 0L) > g.members.get(user.id).seenTime);
                    list.add(0, o);
                }
            }
            g.members.get(user.id).seenTime = accounts.now();
            Accounts.send(exchange, 200, Json.write(list));
        } else {
            Matcher m = MEMBER.matcher(rest);
            if (!m.matches()) {
                Accounts.send(exchange, 404, "no " + method + " " + rest);
                return;
            }
            Member member = g.members.get(Integer.parseInt(m.group(1)));
            boolean self = Integer.parseInt(m.group(1)) == user.id;
            if (member == null) {
                Accounts.send(exchange, 404, "not a member");
            } else if (m.group(2).equals("name-card") && get) {
                Accounts.send(exchange, 200, Json.write(nameCard(member)));
            } else if (get) {
                Accounts.send(exchange, 404, "no GET " + rest);
            } else if (!self) {
                Accounts.send(exchange, 403, "not your membership");
            } else if (m.group(2).equals("quit")) {
                g.members.remove(user.id);
                Accounts.send(exchange, 200, "{}");
            } else {
                Object name = Accounts.body(exchange).get("name");
                String text = name == null ? "" : String.valueOf(name).trim();
                if (text.isEmpty() || text.length() > MAX_NAME_CARD) {
                    Accounts.send(exchange, 400, "name card must be 1 to " + MAX_NAME_CARD + " characters");
                } else {
                    member.nameCard = text;
                    Accounts.send(exchange, 200, Json.write(nameCard(member)));
                }
            }
        }
    }

    private void submissions(HttpExchange exchange, Accounts.Account user, String path) throws IOException {
        String id = path.substring("/homework/homeworks/".length(), path.length() - "/submissions".length());
        Task t = id.matches("\\d+") ? homeworks.get(Integer.parseInt(id)) : null;
        if (t == null) {
            Accounts.send(exchange, 404, "no homework " + id);
            return;
        }
        if (!t.group.members.containsKey(user.id)) {
            Accounts.send(exchange, 403, "not a member");
            return;
        }
        List<Map.Entry<Integer, Long>> done = new ArrayList<Map.Entry<Integer, Long>>(t.submissions.entrySet());
        done.sort(Map.Entry.comparingByValue());
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Integer, Long> e : done) {
            Accounts.Account a = accounts.users.get(e.getKey());
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("userId", e.getKey());
            o.put("nickname", a == null ? null : a.nickname);
            o.put("avatarId", a == null ? null : a.avatarId);
            o.put("accomplishTime", e.getValue());
            o.put("rank", list.size() + 1);
            list.add(o);
        }
        Accounts.send(exchange, 200, Json.write(list));
    }
}
