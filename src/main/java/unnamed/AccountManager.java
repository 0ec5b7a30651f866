/*
 * Holds the logged-in account. The User and its UserInfo profile are cached in static fields and
 * loaded lazily as JSON from the "account" preferences, while the login name and session id are
 * read from preferences on every call. setUser replaces the user and drops the cached and stored
 * profile along with it, so a profile never outlives its user. Most other methods derive answers
 * from these two objects, with ids defaulting to 0 and urls to null. ResourceHelper's trialMode
 * separates guests from registered users.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.s.data.User;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.exception.NotLoginException;

/**
 * The logged-in account: the user and the user's profile, kept as JSON in preferences so they
 * outlive the process.
 */
public final class AccountManager {
    private static final AccountManager instance = new AccountManager();
    /**
     * Null means either not loaded yet or no account; the getters cannot tell these apart, so they
     * read preferences again.
     */
    private static User user;
    private static UserInfo userInfo;

    public static AccountManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("account", 0);
    }

    public static synchronized User getUser() {
        if (user == null) {
            // The fallback is the JSON text null, so a missing entry is parsed the same way as a
            // stored null user. While nobody is logged in the field stays null, and every call
            // reads preferences again.
            user = JsonMapper.fromJson(prefs().getString("user", "null"), User.class);
        }
        return user;
    }

    /** Makes user the account and keeps it; null logs out. */
    public static synchronized void setUser(User newUser) {
        user = newUser;
        // The old profile belongs to the previous user, so its cached copy and its stored JSON are
        // both dropped, the stored one in the same commit as the new user. commit writes
        // synchronously, so the change is on disk when setUser returns.
        userInfo = null;
        prefs().edit().putString("user", JsonMapper.toJson(newUser)).remove("user_info").commit();
    }

    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = JsonMapper.fromJson(prefs().getString("user_info", "null"), UserInfo.class);
        }
        return userInfo;
    }

    public static synchronized void setUserInfo(UserInfo info) {
        userInfo = info;
        saveUserInfo();
    }

    /** Keeps the changes made to getUserInfo(). */
    public static synchronized void saveUserInfo() {
        // Serialises the cached object, so edits made to the instance that getUserInfo returned
        // are kept only once this runs.
        prefs().edit().putString("user_info", JsonMapper.toJson(userInfo)).commit();
    }

    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    /** The user's id, 0 when nobody is logged in. */
    public static int getUserId() {
        User u = getUser();
        return u == null ? 0 : u.getUserId();
    }

    public static int getLoginUserId() throws NotLoginException {
        if (!isLoggedIn()) {
            throw new NotLoginException();
        }
        return getUserId();
    }

    /** The key of the user's avatar bitmap in BitmapCache; it changes with the avatar. */
    public static String getAvatarKey() {
        User u = getUser();
        // For example, user 12 with avatar id "abc" gives "avatar_12_abc". A new avatar id gives a
        // new key, so an old cached bitmap is not reused.
        return u == null ? "avatar" : "avatar_" + u.getUserId() + "_" + u.getAvatarId();
    }

    /** Keeps the changes made to getUser(), such as a new avatar id. */
    public static synchronized void saveUser() {
        prefs().edit().putString("user", JsonMapper.toJson(user)).commit();
    }

    /** The name the account logs in with: its phone number or email. */
    public static String getUserName() {
        // Stored apart from the user, so setUser(null) at logout leaves it in place.
        return prefs().getString("user_name", null);
    }

    public static String getAccount() {
        return getUserName();
    }

    public static void setUserName(String userName) {
        prefs().edit().putString("user_name", userName).commit();
    }

    /** The server's session of this login, sent with each call; null when there is none. */
    public static String getSessionId() {
        return prefs().getString("session_id", null);
    }

    public static void setSessionId(String sessionId) {
        prefs().edit().putString("session_id", sessionId).commit();
    }

    /** The url of the user's avatar image, null when the user has none. */
    public static String getAvatarUrl() {
        User u = getUser();
        // Null when nobody is logged in or the avatar id is empty.
        return u == null || StringUtils.isEmpty(u.getAvatarId()) ? null : ImageUrls.toImageUrl(u.getAvatarId());
    }

    /** The study phase of the user's profile, 0 when there is none. */
    public static int getPhaseId() {
        UserInfo info = getUserInfo();
        return info == null ? 0 : info.getPhaseId();
    }

    public static Integer getCurrentUserId() {
        return getUserId();
    }

    /** Whether the user may ask for fresh lists (leaderboards): a logged-in user, not a trial one. */
    public static boolean isRefreshEnabled() {
        // The two methods split logged-in users by trialMode, so they are never both true, and
        // both are false when nobody is logged in.
        return isLoggedIn() && !ResourceHelper.getInstance().trialMode;
    }

    public static boolean hasUser() {
        return isLoggedIn();
    }

    /** A guest trying the app, not a registered account. */
    public static boolean isAnonymous() {
        return isLoggedIn() && ResourceHelper.getInstance().trialMode;
    }

    /** Whether the user turned off the "new" badges of features. */
    public static boolean isNewTipsDisabled() {
        return prefs().getBoolean("new_tips_disabled", false);
    }

    /** The id of the current phase's syllabus (quiz), 0 when there is none. */
    public static int getQuizId() {
        UserInfo info = getUserInfo();
        // 0 when there is no profile or its current info has no quiz.
        UserInfo.Quiz quiz = info == null ? null : info.getCurrentInfo().getQuiz();
        return quiz == null ? 0 : quiz.getId();
    }

    /** The province of the current phase's syllabus, 0 when there is none. */
    public static int getProvinceId() {
        UserInfo info = getUserInfo();
        UserInfo.Quiz quiz = info == null ? null : info.getCurrentInfo().getQuiz();
        return quiz == null ? 0 : quiz.getProvinceId();
    }

    /** Senior high school (phase 2), whose students sit 高考 and choose a major. */
    public static boolean isSeniorPhase() {
        return getPhaseId() == 2;
    }

    public static boolean isHighSchoolUser() {
        return isSeniorPhase();
    }

    /** Whether the exam year is that of 高考 (else 中考). */
    public static boolean usesExamYear() {
        return isSeniorPhase();
    }

    /** Whether the user asked not to be warned before switching phase. */
    public static boolean isSwitchPromptDisabled() {
        return prefs().getBoolean("phase_switch_prompt_disabled", false);
    }

    /** A switch to another phase than the current one is warned about. */
    public static boolean shouldPromptPhaseSwitch(int phaseId) {
        // For example, with no profile the phase is 0, so every nonzero id is prompted.
        return phaseId != getPhaseId();
    }

    /** Takes in the quiz ranges the server accepted, when they are the current user's and province's. */
    public static void updateQuizRange(int userId, int provinceId, com.vallenix.android.s.data.misc.QuizRange.Range[] ranges) {
        // The cached range is looked up under the current quiz id. It is changed in place only if
        // the request's user and province still match the current ones, so an answer that arrives
        // after the user or syllabus changed is dropped. With nothing cached, nothing happens.
        com.vallenix.android.s.data.misc.QuizRange range = QuizRangeRequest.getCached(getQuizId());
        if (range != null && userId == getUserId() && provinceId == getProvinceId()) {
            range.setRanges(ranges);
        }
    }

    /**
     * Whether the papers of the user's own exam region come first (real papers before mock ones):
     * so for a user whose syllabus names a province.
     */
    public static boolean isProvinceFirst() {
        return getProvinceId() != 0;
    }

    /** Mock papers first: for a user without a province's syllabus, who has no own real papers. */
    public boolean prefersMockPapers() {
        return !isProvinceFirst();
    }

    /** The logged-in user (null for none); getUser() under the name the report screens use. */
    public static User getCurrentUser() {
        return getUser();
    }

    /** Loads the account from preferences if it is not in memory yet. */
    public static void ensureLoaded() {
        // Called for its side effect: getUser fills the cache from preferences.
        getUser();
    }

    /** The percentage of users whose report views are counted (ReportStatCall); all of them. */
    public static int getSamplingRate() {
        return 100;
    }
}
