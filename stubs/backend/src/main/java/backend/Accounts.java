package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in backend's accounts: users with password digests, SMS codes, sessions (cookie
 * "sid"), guest (trial) users and profiles. Part of StandInBackend, in memory like the rest.
 *
 * POST /accounts/verify-code {phone}: a new 6-digit code (kept in codes; no SMS is sent, the console shows it);
 * 400 not a mobile number, 409 one was sent less than a minute ago.
 * POST /accounts/login {account, loginType PASSWORD|VERICODE, password|vericode}: 401 wrong
 * account, password or code, 408 code expired, 403 account frozen, 423 locked after
 * MAX_WRONG_PASSWORDS wrong passwords in a row; a code login registers an unknown phone.
 * POST /accounts/trial {token}: the guest of a signed trial token, made once; 401 bad signature.
 * Both answer {user, userInfo, sessionId}. GET /profile/info and POST /profile/info (phase,
 * nickname, school, exam year) need the session: 401 without one, 400 bad fields.
 */
public final class Accounts {
    /** The key trial tokens are signed with; the app's TokenUtils holds the same. */
    public static final String TRIAL_KEY = "vallenix-trial-v1";
    public static final int MAX_WRONG_PASSWORDS = 5;
    public static final long RESEND_MILLIS = 60 * 1000L;
    public static final long CODE_LIFE_MILLIS = 5 * 60 * 1000L;

    public static final class Account {
        public final int id;
        public String phone;
        public String email;
        /** hex SHA-256 of the password, as the app sends it; null for code-only accounts. */
        public String passwordDigest;
        public String nickname;
        public long nicknameUpdatedTime;
        /** The uploaded image that is the avatar; null for none. */
        public String avatarId;
        public boolean frozen;
        public boolean trial;
        public int wrongPasswords;
        public int phaseId;
        /** phase id -> {school: [{id, name}], examYear}. */
        public final Map<String, Object> phaseInfos = new LinkedHashMap<String, Object>();

        Account(int id) {
            this.id = id;
        }
    }

    public static final class Code {
        public final String code;
        public final long sentAt;

        Code(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public final Map<Integer, Account> users = new ConcurrentHashMap<Integer, Account>();
    /** The last code sent to each phone; tests read the code from here as a user reads the SMS. */
    public final Map<String, Code> codes = new ConcurrentHashMap<String, Code>();
    public final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Integer> trialUsers = new ConcurrentHashMap<String, Integer>();
    private final AtomicInteger nextId = new AtomicInteger(1001);
    private final SecureRandom random = new SecureRandom();
    /** Added to the clock; tests move time forward with it. */
    public volatile long clockOffset;

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Registers a user with a phone (or an email, if it has an @) and a password. */
    public Account addUser(String account, String password) {
        Account a = new Account(nextId.getAndIncrement());
        if (account.indexOf('@') >= 0) {
            a.email = account;
        } else {
            a.phone = account;
        }
        a.passwordDigest = password == null ? null : digest(password);
        users.put(a.id, a);
        return a;
    }

    public Account find(String account) {
        for (Account a : users.values()) {
            if (account.equals(a.phone) || account.equalsIgnoreCase(String.valueOf(a.email))) {
                return a;
            }
        }
        return null;
    }

    /** The user of the request's session cookie, or null. */
    public Account userOf(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("sid=")) {
                Integer id = sessions.get(part.substring(4));
                return id == null ? null : users.get(id);
            }
        }
        return null;
    }

    public static String digest(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        boolean post = "POST".equals(method);
        if (post && path.equals("/accounts/verify-code")) {
            sendCode(exchange, body(exchange));
        } else if (post && path.equals("/accounts/login")) {
            login(exchange, body(exchange));
        } else if (post && path.equals("/accounts/trial")) {
            trial(exchange, body(exchange));
        } else if (path.equals("/profile/info")) {
            Account a = userOf(exchange);
            if (a == null) {
                send(exchange, 401, "no session");
            } else if (post) {
                updateInfo(exchange, a, body(exchange));
            } else {
                send(exchange, 200, Json.write(userInfo(a)));
            }
        } else if (path.equals("/ping")) {
            send(exchange, 200, Json.write(java.util.Collections.singletonMap("time", now())));
        } else {
            return false;
        }
        return true;
    }

    private void sendCode(HttpExchange exchange, Map<String, Object> form) throws IOException {
        String phone = (String) form.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            send(exchange, 400, "not a mobile number");
            return;
        }
        Code last = codes.get(phone);
        if (last != null && now() - last.sentAt < RESEND_MILLIS) {
            send(exchange, 409, "code already sent");
            return;
        }
        codes.put(phone, new Code(String.format("%06d", random.nextInt(1000000)), now()));
        System.out.println("SMS to " + phone + ": verify code " + codes.get(phone).code);
        send(exchange, 200, "{}");
    }

    /** 0 when the code is right (and it is used up), else the status to answer. */
    public int checkCode(String phone, String code) {
        Code sent = codes.get(phone);
        if (sent == null || !sent.code.equals(code)) {
            return 401;
        }
        if (now() - sent.sentAt > CODE_LIFE_MILLIS) {
            return 408;
        }
        codes.remove(phone);
        return 0;
    }

    private void login(HttpExchange exchange, Map<String, Object> form) throws IOException {
        String account = String.valueOf(form.get("account")).trim();
        Account a = find(account);
        if ("VERICODE".equals(form.get("loginType"))) {
            int status = checkCode(account, String.valueOf(form.get("vericode")));
            if (status != 0) {
                send(exchange, status, "wrong code");
                return;
            }
            if (a == null) {
                a = addUser(account, null);
            }
            if (a.frozen) {
                send(exchange, 403, "frozen");
                return;
            }
            a.wrongPasswords = 0;
        } else {
            if (a == null || a.passwordDigest == null) {
                send(exchange, 401, "wrong account or password");
                return;
            }
            if (a.frozen) {
                send(exchange, 403, "frozen");
                return;
            }
            if (a.wrongPasswords >= MAX_WRONG_PASSWORDS) {
                send(exchange, 423, "locked");
                return;
            }
            if (!a.passwordDigest.equals(form.get("password"))) {
                a.wrongPasswords++;
                send(exchange, 401, "wrong account or password");
                return;
            }
            a.wrongPasswords = 0;
        }
        sendLogin(exchange, a);
    }

    private void trial(HttpExchange exchange, Map<String, Object> form) throws IOException {
        String token = String.valueOf(form.get("token"));
        int dot = token.lastIndexOf('.');
        String payload = dot < 0 ? "" : token.substring(0, dot);
        if (dot < 0 || !sign(payload).equals(token.substring(dot + 1))) {
            send(exchange, 401, "bad trial token");
            return;
        }
        Integer id = trialUsers.get(payload);
        if (id == null) {
            Account a = addUser("", null);
            a.phone = null;
            a.trial = true;
            a.nickname = "游客" + a.id;
            trialUsers.put(payload, a.id);
            id = a.id;
        }
        sendLogin(exchange, users.get(id));
    }

    /** hex HMAC-SHA256 of the payload under TRIAL_KEY. */
    public static String sign(String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TRIAL_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendLogin(HttpExchange exchange, Account a) throws IOException {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String sid = hex(bytes);
        sessions.put(sid, a.id);
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userId", a.id);
        user.put("nickname", a.nickname);
        user.put("avatarId", a.avatarId);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("user", user);
        answer.put("userInfo", userInfo(a));
        answer.put("sessionId", sid);
        send(exchange, 200, Json.write(answer));
    }

    public Map<String, Object> userInfo(Account a) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("userId", a.id);
        info.put("nickname", a.nickname);
        info.put("nicknameUpdatedTime", a.nicknameUpdatedTime);
        info.put("phaseId", a.phaseId);
        info.put("phaseInfos", a.phaseInfos);
        return info;
    }

    /** Takes phaseId (1 junior, 2 senior), an optional nickname and that phase's school and exam year. */
    @SuppressWarnings("unchecked")
    private void updateInfo(HttpExchange exchange, Account a, Map<String, Object> form) throws IOException {
        int phaseId = form.get("phaseId") instanceof Number ? ((Number) form.get("phaseId")).intValue() : 0;
        String nickname = (String) form.get("nickname");
        if (phaseId != 1 && phaseId != 2) {
            send(exchange, 400, "bad phase");
            return;
        }
        if (nickname != null && !nickname.matches("[\\w\\u4e00-\\u9fa5]{2,8}")) {
            send(exchange, 400, "bad nickname");
            return;
        }
        Object phases = form.get("phaseInfos");
        Map<String, Object> phase = phases instanceof Map ? (Map<String, Object>) ((Map<String, Object>) phases).get(String.valueOf(phaseId)) : null;
        if (phase != null) {
            Object school = phase.get("school");
            if (school != null && (!(school instanceof List) || ((List<Object>) school).isEmpty())) {
                send(exchange, 400, "bad school");
                return;
            }
            Map<String, Object> stored = new LinkedHashMap<String, Object>();
            Map<String, Object> old = (Map<String, Object>) a.phaseInfos.get(String.valueOf(phaseId));
            if (old != null) {
                stored.putAll(old);
            }
            for (Map.Entry<String, Object> e : phase.entrySet()) {
                if (e.getValue() != null) {
                    stored.put(e.getKey(), e.getValue() instanceof List ? new ArrayList<Object>((List<Object>) e.getValue()) : e.getValue());
                }
            }
            a.phaseInfos.put(String.valueOf(phaseId), stored);
        }
        a.phaseId = phaseId;
        if (nickname != null && !nickname.equals(a.nickname)) {
            a.nickname = nickname;
            a.nicknameUpdatedTime = now();
        }
        send(exchange, 200, Json.write(userInfo(a)));
    }

    static Map<String, Object> body(HttpExchange exchange) throws IOException {
        String text = new String(StandInBackend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        return text.trim().isEmpty() ? new LinkedHashMap<String, Object>() : Json.parseObject(text);
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        StandInBackend.send(exchange, status, status < 300 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                text.getBytes(StandardCharsets.UTF_8));
    }
}
