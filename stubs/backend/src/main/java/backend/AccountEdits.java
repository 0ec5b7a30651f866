/*
 * Handles four POST edits of the caller's own account and changes that Account object in place.
 * The body is read before the session is checked, and any other method or path returns false.
 * Nickname checks run in a fixed order (format, forbidden word ignoring case, taken by another
 * user, then the 30-day lock), so a nickname that fails several checks gets the status of the
 * first one. A first change always passes the lock while nicknameUpdatedTime is 0. Codes go
 * through Accounts.checkCode, which uses up a right code; its 401 for a wrong code is answered
 * here as 403.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's edits of the logged-in account (session cookie "sid"; 401 without one).
 * Part of StandInBackend, in memory like the rest.
 *
 * POST /profile/nickname {nickname}: answers the user info; 400 not 2-8 Chinese characters,
 * letters, digits or underscores, 403 holds a word of forbiddenWords, 409 another user has it,
 * 412 changed less than NICKNAME_LOCK_MILLIS ago.
 * POST /profile/avatar {imageId}: makes an uploaded image the avatar; 404 no such image.
 * POST /accounts/password {oldPassword: the SMS code, password: hex SHA-256 digest, phone}: sets
 * the password; 400 not a digest, 404 not the account's phone, 403 wrong code, 408 expired code.
 * POST /accounts/phone {phone, code}: binds the phone, which then logs in; 400 not a mobile
 * number, 403 wrong code, 408 expired code, 409 another account has it.
 */
public final class AccountEdits {
    public static final long NICKNAME_LOCK_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /** Words no nickname may hold: the app's own list and more. */
    public final List<String> forbiddenWords = new java.util.concurrent.CopyOnWriteArrayList<String>(
            Arrays.asList("管理员", "客服", "官方", "系统消息", "傻瓜", "混蛋", "admin", "版主"));
    private final Accounts accounts;
    private final Map<String, byte[]> images;

    public AccountEdits(Accounts accounts, Map<String, byte[]> images) {
        this.accounts = accounts;
        this.images = images;
    }

    /** Serves the request if it is one of these paths; returns whether it did. */
    public boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!"POST".equals(method) || !Arrays.asList("/profile/nickname", "/profile/avatar", "/accounts/password",
                "/accounts/phone").contains(path)) {
            return false;
        }
        Accounts.Account a = accounts.userOf(exchange);
        Map<String, Object> form = Accounts.body(exchange);
        if (a == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (path.equals("/profile/nickname")) {
            nickname(exchange, a, String.valueOf(form.get("nickname")));
        } else if (path.equals("/profile/avatar")) {
            avatar(exchange, a, String.valueOf(form.get("imageId")));
        } else if (path.equals("/accounts/password")) {
            password(exchange, a, form);
        } else {
            bindPhone(exchange, a, String.valueOf(form.get("phone")), String.valueOf(form.get("code")));
        }
        return true;
    }

    private void nickname(HttpExchange exchange, Accounts.Account a, String nickname) throws IOException {
        if (!nickname.matches("[\\w\\u4e00-\\u9fa5]{2,8}")) {
            Accounts.send(exchange, 400, "bad nickname");
            return;
        }
        for (String word : forbiddenWords) {
            if (nickname.toLowerCase().contains(word.toLowerCase())) {
                Accounts.send(exchange, 403, "forbidden word");
                return;
            }
        }
        for (Accounts.Account other : accounts.users.values()) {
            if (other != a && nickname.equals(other.nickname)) {
                Accounts.send(exchange, 409, "nickname taken");
                return;
            }
        }
        if (a.nicknameUpdatedTime > 0 && accounts.now() - a.nicknameUpdatedTime < NICKNAME_LOCK_MILLIS) {
            Accounts.send(exchange, 412, "changed within 30 days");
            return;
        }
        a.nickname = nickname;
        a.nicknameUpdatedTime = accounts.now();
        Accounts.send(exchange, 200, Json.write(accounts.userInfo(a)));
    }

    private void avatar(HttpExchange exchange, Accounts.Account a, String imageId) throws IOException {
        if (!images.containsKey(imageId)) {
            Accounts.send(exchange, 404, "no image " + imageId);
            return;
        }
        a.avatarId = imageId;
        Accounts.send(exchange, 200, Json.write(Collections.singletonMap("avatarId", imageId)));
    }

    private void password(HttpExchange exchange, Accounts.Account a, Map<String, Object> form) throws IOException {
        String digest = String.valueOf(form.get("password"));
        String phone = String.valueOf(form.get("phone"));
        if (!digest.matches("[0-9a-f]{64}")) {
            Accounts.send(exchange, 400, "not a password digest");
        } else if (!phone.equals(a.phone)) {
            Accounts.send(exchange, 404, "not the account's phone");
        } else if (!checkCode(exchange, phone, String.valueOf(form.get("oldPassword")))) {
            return;
        } else {
            a.passwordDigest = digest;
            a.wrongPasswords = 0;
            Accounts.send(exchange, 200, "{}");
        }
    }

    private void bindPhone(HttpExchange exchange, Accounts.Account a, String phone, String code) throws IOException {
        if (!phone.matches("1\\d{10}")) {
            Accounts.send(exchange, 400, "not a mobile number");
            return;
        }
        Accounts.Account owner = accounts.find(phone);
        if (owner != null && owner != a) {
            Accounts.send(exchange, 409, "phone bound to another account");
        } else if (checkCode(exchange, phone, code)) {
            a.phone = phone;
            Accounts.send(exchange, 200, "{}");
        }
    }

    /** Whether the code is the one sent to the phone and still good; if not, answers 403 or 408. */
    private boolean checkCode(HttpExchange exchange, String phone, String code) throws IOException {
        int status = accounts.checkCode(phone, code);
        if (status != 0) {
            Accounts.send(exchange, status == 408 ? 408 : 403, status == 408 ? "code expired" : "wrong code");
            return false;
        }
        return true;
    }
}
