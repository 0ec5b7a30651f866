/*
 * Robolectric tests of the entry screen, password and SMS-code login, guest entry, trial tokens
 * and API host switching, run against the backend that BackendTestCase supplies. Most tests go
 * from LoginRegisterActivity into LoginActivity through openLogin, reach each pager page by its
 * fragment tag, type and click, then await AccountManager state or toasts. They then check the
 * backend's users, sessions and codes. setUp logs out and zeroes the backend clock offset before
 * every test so a login or time shift in one test does not carry into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.misc.SettingsActivity;
import com.vallenix.android.s.activity.portal.ApiSwitchActivity;
import com.vallenix.android.s.activity.portal.LoginActivity;
import com.vallenix.android.s.activity.portal.LoginRegisterActivity;
import com.vallenix.android.s.activity.portal.UserInfoEditActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

/** Jobs P1-P3 and P12 (entry, login, guest, host switch) against the stand-in backend. */
public class ProfileLoginTest extends BackendTestCase {

    @Before
    public void setUp() {
        // Each test starts logged out; the login and guest flows wait for a user to appear, so a
        // leftover one would satisfy them at once.
        AccountManager.setUser(null);
        backend.accounts.clockOffset = 0;
    }

    /**
     * Consumes the next started intent and returns false when no screen was started.
     */
    private static boolean startedScreen(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        return intent != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /**
     * Returns null when no toast has been shown since the last reset.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login screen as the entry screen's login button opens it. */
    private static LoginActivity openLogin() {
        // Going through the entry screen also checks that its login button launches LoginActivity.
        // The launched intent is reused so the screen starts as it would in the app.
        LoginRegisterActivity entry = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        entry.findViewById(R.id.s_login_button).performClick();
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Idling lets the pager attach its page fragments before page() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; position 0 is
     * password login and 1 is code login. The cast is unchecked, so the caller's type must match
     * the page.
     */
    private static <T extends Fragment> T page(LoginActivity login, int index) {
        @SuppressWarnings("unchecked")
        T page = (T) login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.login_pager + ":" + index);
        return page;
    }

    private static void type(RichInputCell cell, String text) {
        // Writes to the cell's inner EditText; the host switch label reacts to text set this way.
        cell.getInputView().setText(text);
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndOffersTheAccountAgain() throws Exception {
        Accounts.Account account = backend.accounts.addUser("13800000001", "abc123");
        // The phase set on the backend record must come back in the user info after login.
        account.phaseId = 1;
        PasswordLoginFragment page = page(openLogin(), 0);
        type(page.accountInput, "13800000001");
        type(page.passwordInput, "abc123");
        page.loginButton.performClick();
        await(() -> AccountManager.getUser() != null);
        assertEquals(account.id, AccountManager.getUserId());
        assertEquals(1, AccountManager.getUserInfo().getPhaseId());
        // The backend maps session ids to user ids, so the client's session must be one issued for
        // this account.
        assertEquals(account.id, (int) backend.accounts.sessions.get(AccountManager.getSessionId()));
        assertTrue(startedScreen(MainActivity.class));

        // On a second visit the login screen fills in the last account and keeps the password's
        // digest, not its plain text.
        PasswordLoginFragment again = page(openLogin(), 0);
        assertEquals("13800000001", again.accountInput.getInputText());
        assertEquals(Accounts.digest("abc123"), again.savedPassword);
    }

    /** The backend as started holds seed.json: the README's account logs in, and each list the app reads holds its items. */
    @Test
    public void theSeededAccountLogsInAndTheListsHoldTheSeededContent() throws Exception {
        PasswordLoginFragment page = page(openLogin(), 0);
        type(page.accountInput, "13800138000");
        type(page.passwordInput, "xuexi123");
        page.loginButton.performClick();
        await(() -> AccountManager.getUser() != null);
        assertEquals("小明", AccountManager.getUser().getNickname());
        // Each pair is a request path and a fragment its response body must contain.
        String[][] lists = {{"/schools/search?phaseId=1&keyword=%E4%B8%AD%E5%AD%A6", "海淀实验初级中学(海淀)"},
                {"/schools/nearby?phaseId=2&lat=31.22&lng=121.54", "浦东明珠高级中学"}, {"/quizzes?phaseId=1", "上海市中考"},
                {"/quizzes/101/range", "全国卷"}, {"/papers/latest", "2024年全国乙卷理综"}, {"/papers?courseId=2&gradeId=12", "\"difficulty\":3.25"},
                {"/papers/groups", "\"name\":\"理综\""},
                {"/courses/3/keypoint-tree", "\"name\":\"听力理解\",\"parentId\":null,\"courseId\":3,\"questionCount\":2"},
                {"/course-books/2/4", "人教版"}, {"/topics", "高中物理寒假专题"}, {"/topics/tasks", "\"id\":1002,\"locked\":true"},
                {"/discovery/promotions", "暑期冲刺训练营"}, {"/discovery/status", "\"newCount\":2"}, {"/messages", "欢迎使用"},
                {"/lottery/cards", "黄山"}, {"/homework/groups", "高三（2）班数学"}, {"/feedback/topics", "\"hasNew\":true"},
                {"/lockscreen/question?courseIds=3", "She ___ a teacher."}, {"/android/versions/latest", "1.0.0"}, {"/tags/1", "相反数"},
                {"/practice/banners", "banner-1"}, {"/estimates", "\"estimated\":false"}, {"/sc/apetex-ch.zip", "symbols.txt"}};
        for (String[] list : lists) {
            java.net.URLConnection conn = new java.net.URL("http://" + backend.getHost() + list[0]).openConnection();
            // Sends the session cookie so endpoints that need a logged-in user answer.
            conn.setRequestProperty("Cookie", "sid=" + AccountManager.getSessionId());
            String body = IoUtils.readString(conn.getInputStream());
            // The message carries the path and body so a failure shows what came back.
            assertTrue(list[0] + ": " + body, body.contains(list[1]));
        }
    }

    @Test
    public void passwordLoginChecksTheFieldsBeforeAnyRequest() {
        PasswordLoginFragment page = page(openLogin(), 0);
        // The account is checked first. "abc@" contains an @, so it is checked as an email and
        // fails the format. A valid phone with a three-character password then fails the length
        // rule. Every toast is asserted without await, so no request is involved.
        type(page.accountInput, "");
        page.loginButton.performClick();
        assertEquals("请输入帐号", toast());
        type(page.accountInput, "abc@");
        type(page.passwordInput, "abc123");
        page.loginButton.performClick();
        assertEquals("邮箱格式不正确", toast());
        type(page.accountInput, "13800000001");
        type(page.passwordInput, "abc");
        page.loginButton.performClick();
        assertEquals("密码不能少于6位", toast());
    }

    @Test
    public void loginFailuresShowTheirHints() throws Exception {
        Accounts.Account account = backend.accounts.addUser("13800000002", "abc123");
        LoginActivity login = openLogin();
        // login takes an already-encoded password, so encoding happens here, as the login page
        // would do before calling it.
        String wrong = PasswordDigest.encode("wrong1");
        login.login(ApeRegUtils.AccountType.MOBILE, "13800000002", ApeRegUtils.LoginType.PASSWORD, wrong, "Test");
        await(() -> "帐号或密码错误".equals(toast()));
        // The first failure plus MAX_WRONG_PASSWORDS - 1 more reaches the backend's limit.
        for (int i = 1; i < Accounts.MAX_WRONG_PASSWORDS; i++) {
            login.login(ApeRegUtils.AccountType.MOBILE, "13800000002", ApeRegUtils.LoginType.PASSWORD, wrong, "Test");
        }
        await(() -> ShadowToast.shownToastCount() == Accounts.MAX_WRONG_PASSWORDS); // each reply handled before the next login
        // Once the limit is reached, even the right password is refused with the too-many-tries
        // message.
        login.login(ApeRegUtils.AccountType.MOBILE, "13800000002", ApeRegUtils.LoginType.PASSWORD,
                PasswordDigest.encode("abc123"), "Test");
        await(() -> toast().startsWith("密码错误次数过多"));

        // Freezing the backend record makes any login answer with the account-problem message,
        // even before the password is considered.
        account.frozen = true;
        login.login(ApeRegUtils.AccountType.MOBILE, "13800000002", ApeRegUtils.LoginType.PASSWORD, wrong, "Test");
        await(() -> "帐号异常，请联系客服".equals(toast()));

        // An unreachable host yields the network failure message, and no user was set at any step.
        Config.getInstance().setRestApiHost("127.0.0.1:1");
        login.login(ApeRegUtils.AccountType.MOBILE, "13800000002", ApeRegUtils.LoginType.PASSWORD, wrong, "Test");
        await(() -> "网络连接失败，请稍后重试".equals(toast()));
        assertNull(AccountManager.getUser());
    }

    @Test
    public void codeLoginRegistersANewPhoneAndOpensTheProfileForm() throws Exception {
        LoginActivity login = openLogin();
        // Switching to page 1 creates the code login fragment so page() can find it.
        login.showPage(1);
        CodeLoginFragment page = page(login, 1);
        type(page.phoneInput, "13900000003");
        TextView getCode = page.codeInput.getActionView();
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        // The button is disabled and its countdown starts at resendIntervalSeconds.
        assertEquals("请等待(" + CodeLoginFragment.resendIntervalSeconds + ")", getCode.getText().toString());
        type(page.codeInput, backend.accounts.codes.get("13900000003").code);
        page.loginButton.performClick();
        await(() -> AccountManager.getUser() != null);
        // An unknown phone is registered on its first code login, and the new user goes to the
        // profile form instead of the main screen.
        assertEquals(backend.accounts.find("13900000003").id, AccountManager.getUserId());
        assertTrue(startedScreen(UserInfoEditActivity.class));
    }

    @Test
    public void smsCodesAreResentOnlyAfterAMinuteAndExpire() throws Exception {
        LoginActivity login = openLogin();
        CodeLoginFragment page = page(login, 1);
        // Seven digits fail the phone format check on the device, and nothing reaches the
        // backend's code store.
        type(page.phoneInput, "1390000");
        page.codeInput.getActionView().performClick();
        assertEquals("手机号码格式不正确", toast());
        assertTrue(backend.accounts.codes.isEmpty());

        type(page.phoneInput, "13900000004");
        page.codeInput.getActionView().performClick();
        // veriTimes counts handled code requests; awaiting it ensures the code is stored before it
        // is read.
        await(() -> page.veriTimes == 1);
        String first = backend.accounts.codes.get("13900000004").code;
        // Re-enabling the button forces a second request inside the minute. The backend keeps the
        // first code rather than issuing a new one.
        page.codeInput.getActionView().setEnabled(true);
        page.codeInput.getActionView().performClick();
        await(() -> page.veriTimes == 2);
        assertEquals(first, backend.accounts.codes.get("13900000004").code);

        login.login(ApeRegUtils.AccountType.MOBILE, "13900000004", ApeRegUtils.LoginType.VERICODE,
                first.equals("000000") ? "000001" : "000000", "Test");
        await(() -> "验证码错误或已过期".equals(toast()));
        ShadowToast.reset();
        // Past the code's lifetime the real code is refused with the same message. Because no
        // login succeeded, the phone was never registered.
        backend.accounts.clockOffset = Accounts.CODE_LIFE_MILLIS + 1000;
        login.login(ApeRegUtils.AccountType.MOBILE, "13900000004", ApeRegUtils.LoginType.VERICODE, first, "Test");
        await(() -> "验证码错误或已过期".equals(toast()));
        assertNull(backend.accounts.find("13900000004"));
    }

    @Test
    public void guestEntryMakesTheTrialTokenOnceAndGetsTheSameGuestBack() throws Exception {
        LoginRegisterActivity entry = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        entry.findViewById(R.id.s_try_button).performClick();
        assertTrue(startedScreen(MainActivity.class));
        String token = LotteryLayoutConfig.getPreferences().getString("trial.user.token", null);
        // The trial token starts with the device id followed by '-'. The user id stays 0 until the
        // backend answers with the guest account.
        assertEquals(DeviceInfo.getInstance().id + "-", token.substring(0, token.indexOf('-') + 1));
        assertEquals(0, AccountManager.getUserId());
        await(() -> AccountManager.getUserId() != 0);
        int guest = AccountManager.getUserId();
        // The backend marks the account it created for the guest as a trial account.
        assertTrue(backend.accounts.users.get(guest).trial);
        // The guest's profile is kept, so its settings open.
        await(() -> AccountManager.getUserInfo() != null);
        launch(SettingsActivity.class, new Intent());

        // Logging out and entering again reuses the stored token, so the backend returns the same
        // guest and the preference is left unchanged.
        AccountManager.setUser(null);
        entry.findViewById(R.id.s_try_button).performClick();
        await(() -> AccountManager.getUserId() != 0);
        assertEquals(guest, AccountManager.getUserId());
        assertEquals(token, LotteryLayoutConfig.getPreferences().getString("trial.user.token", null));
    }

    @Test
    public void aForgedTrialTokenIsRefused() throws Exception {
        // A token is a payload, a '.', then a signature; the app's signature must equal the
        // backend's for the same payload.
        String signed = TokenUtils.generate("ape-42-1000");
        assertEquals(Accounts.sign("ape-42-1000"), signed.substring(signed.indexOf('.') + 1));
        final String[] failure = new String[1];
        // Attaching the signature of one payload to a different payload makes a token whose
        // signature no longer matches, and the backend answers with HTTP 401.
        new ApiRequestCallback("ape-42-1001" + signed.substring(signed.indexOf('.'))) {
            @Override
            public void onError(com.vallenix.android.common.exception.ApiException e) {
                failure[0] = e.getMessage();
            }
        }.execute(null);
        await(() -> failure[0] != null);
        assertTrue(failure[0].startsWith("HTTP 401"));
    }

    @Test
    public void hostSwitchFromTheEntryScreen() {
        LoginRegisterActivity entry = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // A long press on the login button area opens the host switch screen.
        entry.findViewById(R.id.login_button_layout).performLongClick();
        Intent intent = nextStarted();
        assertEquals(ApiSwitchActivity.class.getName(), intent.getComponent().getClassName());
        ApiSwitchActivity host = Robolectric.buildActivity(ApiSwitchActivity.class, intent).setup().get();
        // Idling lets the switch dialog fragment attach so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ServerSwitchDialog dialog = (ServerSwitchDialog) host.getSupportFragmentManager()
                .findFragmentByTag(ServerSwitchDialog.class.getName());
        RichInputCell input = (RichInputCell) dialog.getDialog().findViewById(R.id.input_cell);
        TextView label = (TextView) dialog.getDialog().findViewById(R.id.host_label);
        // The input is trimmed, and the label shows the host that each preset name resolves to as
        // it is typed.
        type(input, " ws ");
        assertEquals("www.quizsite-ws.example/", label.getText().toString());
        type(input, "beta");
        assertEquals("beta.example/", label.getText().toString());
        type(input, "online");
        dialog.getDialog().findViewById(R.id.switch_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing()); // the blank host goes with its dialog
        assertEquals("www.quizsite.example", Config.getInstance().getRestApiHost());
        assertEquals("http://www.quizsite.example/ping", Config.getInstance().getUrl("/ping"));

        LoginRegisterActivity online = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // With the online host in place, the entry screen no longer offers the long press that
        // opens the switch.
        assertFalse(online.findViewById(R.id.login_button_layout).isLongClickable());
    }
}
