/*
 * Runs each settings picker screen (phase, exam year, major, school, region, city, quiz syllabus,
 * quiz ranges) under Robolectric and checks both the UI and what the backend account holds
 * afterwards. seed clears the backend's schools and quizzes and installs a small fixed set in
 * provinces 11 and 31 and cities 1108, 3101 and 3111; SettingsHubsTest builds on the same set.
 * Each test logs in a fresh account through login, which also copies the server's user info into
 * AccountManager so that the screens start from the server's state. Saves run asynchronously, so
 * tests poll with await, and helpers read phase info back, click list rows after idling the main
 * looper, and place a GPS position.
 */
package com.vallenix.android.s.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.misc.BaseSection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.BackendTestCase;
import backend.Accounts;
import backend.Json;
import backend.Syllabus;
import unnamed.AccountManager;
import unnamed.JsonMapper;
import unnamed.QuitPhaseSettingDialog;
import unnamed.SwitchPhaseDialog;
import unnamed.TitleHintFragment;

/** Jobs S2-S4 and S6-S9: the pickers of the settings against the stand-in backend. */
public class SettingsPickersTest extends BackendTestCase {
    /**
     * Public and static so that SettingsHubsTest.seed can call it before adding its own data.
     */
    @BeforeClass
    public static void seed() {
        Syllabus s = backend.syllabus;
        s.schools.clear(); // these tests' own schools and syllabi, not seed.json's
        s.quizzes.clear();
        // Schools 12 and 13 share city 1108 and lie close together; school 14 is in city 3101, far
        // away, which the nearby-schools test relies on.
        s.schools.add(new Syllabus.School(12, "第一中学", 1, 1108, "海淀", 39.99, 116.31));
        s.schools.add(new Syllabus.School(13, "人大附中", 1, 1108, "海淀", 39.97, 116.32));
        s.schools.add(new Syllabus.School(14, "一中分校", 1, 3101, "黄浦", 31.23, 121.48));
        s.quizzes.put(7, new Syllabus.Quiz(7, "北京卷", 2, 11, "北京", 39.9, 116.4));
        s.quizzes.put(8, new Syllabus.Quiz(8, "上海卷", 2, 31, "上海", 31.2, 121.5));
        // Quiz 21 is tied to city 1108, while quiz 22 has no cities; a position in that city leads
        // to quiz 21.
        Syllabus.Quiz haidian = new Syllabus.Quiz(21, "海淀区中考", 1, 11, "北京", 39.96, 116.3);
        haidian.cityIds.add(1108);
        s.quizzes.put(21, haidian);
        s.quizzes.put(22, new Syllabus.Quiz(22, "朝阳区中考", 1, 11, "北京", 39.92, 116.44));
        // Quiz 23 is tied to city 3111, the city that the city picker test reaches through 浦东新区.
        Syllabus.Quiz pudong = new Syllabus.Quiz(23, "浦东新区中考", 1, 31, "上海", 31.22, 121.54);
        pudong.cityIds.add(3111);
        s.quizzes.put(23, pudong);
        // Two categories for province 11, each with types 1 and 2, so openRanges expects two rows,
        // each with two toggles checked.
        Syllabus.RangeDefaults d = new Syllabus.RangeDefaults();
        d.categories.put(1, "北京卷");
        d.categories.put(2, "全国卷");
        d.types.addAll(Arrays.asList(1, 2));
        s.rangeDefaults.put(11, d);
    }

    /** A logged-in user of a phase, whose phase info (quiz map, ...) the server holds. */
    static Accounts.Account login(int phaseId, Map<String, Object> phaseInfo) {
        // The name varies per call; for example, nanoTime 123456789012 gives 123456789012 %
        // 100000000 = 56789012 and the name 13956789012. The remainder is not zero-padded, so
        // short names can occur.
        Accounts.Account a = logIn("139" + System.nanoTime() % 100000000L, null, null);
        a.phaseId = phaseId;
        a.phaseInfos.put(String.valueOf(phaseId), phaseInfo);
        AccountManager.setUserInfo(JsonMapper.fromJson(Json.write(backend.accounts.userInfo(a)), UserInfo.class));
        return a;
    }

    /**
     * Builds {"quiz":{id,name,provinceId,provinceName}} from a seeded quiz; an id that was not
     * seeded makes z null and the call throws.
     */
    static Map<String, Object> quiz(int id) {
        Syllabus.Quiz z = backend.syllabus.quizzes.get(id);
        return Json.parseObject("{\"quiz\":{\"id\":" + id + ",\"name\":\"" + z.name + "\",\"provinceId\":" + z.provinceId
                + ",\"provinceName\":\"" + z.provinceName + "\"}}");
    }

    /**
     * Null when the account holds nothing for that phase, which the major test relies on.
     */
    static Map<?, ?> info(Accounts.Account a, int phaseId) {
        return (Map<?, ?>) a.phaseInfos.get(String.valueOf(phaseId));
    }

    static void clickRow(ListView list, int position) {
        // Idling first applies pending adapter updates before the row view is built and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String name(ListView list, int position) {
        return ((BaseSection) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void phaseSwitchIsConfirmedThenSavedAndAnUnsavedChoiceAsksBeforeLeaving() {
        Accounts.Account a = login(1, new java.util.HashMap<String, Object>());
        PhaseSettingActivity screen = Robolectric.buildActivity(PhaseSettingActivity.class).setup().get();
        TextView save = ((BackAndTextBar) screen.findViewById(R.id.titleBar)).getRightTextView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.checkFirstPhase).getVisibility());
        // Save stays disabled until the choice differs from the current phase.
        assertFalse(save.isEnabled());
        screen.findViewById(R.id.cellSecondPhase).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.checkFirstPhase).getVisibility());
        // Leaving with an unsaved choice asks for confirmation instead of finishing.
        screen.onBackPressed();
        assertTrue(dialog(screen, QuitPhaseSettingDialog.class).isShowing());
        assertFalse(screen.isFinishing());
        save.performClick();
        // In the switch dialog, the secondary button is the one that confirms the switch.
        dialog(screen, SwitchPhaseDialog.class).findViewById(R.id.btn_secondary).performClick();
        await(() -> a.phaseId == 2);
        assertEquals(2, AccountManager.getPhaseId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTappedExamYearIsSaved() {
        Accounts.Account a = login(2, new java.util.HashMap<String, Object>());
        ExamYearSettingActivity screen = Robolectric.buildActivity(ExamYearSettingActivity.class).setup().get();
        ListView years = (ListView) screen.findViewById(R.id.exam_year_list);
        // Uses whatever year row 1 holds rather than a fixed year, so the test does not depend on
        // today's date.
        assertEquals(3, years.getAdapter().getCount());
        int year = (Integer) years.getAdapter().getItem(1);
        clickRow(years, 1);
        // num turns a JSON number, whatever its boxed type, into an Integer, so it compares equal
        // to the boxed year.
        await(() -> Integer.valueOf(year).equals(num(info(a, 2).get("examYear"))));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    static Integer num(Object o) {
        // Null passes through; intValue drops any fraction.
        return o == null ? null : ((Number) o).intValue();
    }

    @Test
    public void aTappedMajorIsSavedForSeniorUsersOnly() throws Exception {
        Accounts.Account a = login(2, new java.util.HashMap<String, Object>());
        MajorSettingActivity screen = Robolectric.buildActivity(MajorSettingActivity.class).setup().get();
        clickRow((ListView) screen.findViewById(R.id.list_view), 1);
        await(() -> Integer.valueOf(1).equals(num(info(a, 2).get("major"))));
        // Row 1 saves major 1, whose name is 文科.
        assertEquals("文科", AccountManager.getUserInfo().getCurrentInfo().getMajorName());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The second login replaces the user in AccountManager, so the direct call below is made
        // as a phase-1 user.
        Accounts.Account junior = login(1, new java.util.HashMap<String, Object>());
        try {
            new unnamed.UpdateMajorApi(2).syncCall();
            fail("a junior user has no major");
        } catch (HttpStatusException e) {
            // The backend refuses with 400, and the junior's phase-2 info stays unset.
            assertEquals(400, e.getStatusCode());
        }
        assertNull(info(junior, 2));
    }

    SchoolSettingActivity openSchools() {
        // need_update and phase_id 1 make the picker save the chosen school for phase 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSettingActivity.class)
                .putExtra("need_update", true).putExtra("phase_id", 1);
        return Robolectric.buildActivity(SchoolSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchedSchoolIsSavedWithoutItsCity() {
        Accounts.Account a = login(1, new java.util.HashMap<String, Object>());
        SchoolSettingActivity screen = openSchools();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // no position: 定位失败
        screen.searchInput.setText("一中");
        // A search runs on the key-up of the search key.
        screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Waits for more than one row, then requires exactly 2, so a leftover location-failure row
        // would fail the test.
        await(() -> list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount()); // the 定位失败 row is not left under them
        assertEquals("搜索结果", screen.resultTitle.getText().toString());
        // "一中" matches 第一中学 and 一中分校 but not 人大附中; each row shows the school's district.
        assertEquals(Arrays.asList("第一中学(海淀)", "一中分校(黄浦)"), Arrays.asList(name(list, 0), name(list, 1)));
        assertEquals(View.GONE, screen.findViewById(R.id.exam_search_message).getVisibility());
        clickRow(list, 1);
        await(() -> screen.isFinishing());
        // The saved name drops the "(黄浦)" shown in the list.
        assertEquals("一中分校", ((Map<?, ?>) ((List<?>) info(a, 1).get("school")).get(0)).get("name"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The search box has the focus as the screen opens, while locating: results still show in place of the empty hint. */
    @Test
    public void aSearchWhileLocatingShowsItsResults() {
        login(1, new java.util.HashMap<String, Object>());
        SchoolSettingActivity screen = openSchools();
        // The looper is not advanced here, so locating is still running when the search is made.
        screen.searchInput.setText("一中");
        screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void nearbySchoolsFollowAFixAndANotFoundSchoolIsTheOtherOfACity() {
        Accounts.Account a = login(1, new java.util.HashMap<String, Object>());
        // School 12 is 0.01 away in latitude only, and school 13 is 0.01 in both latitude and
        // longitude, so 12 comes first; school 14 is far away and left out.
        lastKnownPosition(39.98, 116.31);
        SchoolSettingActivity screen = openSchools();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("附近的学校", screen.resultTitle.getText().toString());
        assertEquals(Arrays.asList("第一中学", "人大附中"), Arrays.asList(name(list, 0), name(list, 1)));
        // No seeded school matches 二中, so the not-found link appears.
        screen.searchInput.setText("二中");
        screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        TextView notFound = (TextView) screen.findViewById(R.id.exam_search_message);
        await(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals("没有找到？", notFound.getText().toString());
        // Tapping the link swaps the list for region rows: a 定位城市 header, the located city 海淀, and
        // the provinces further down, with 浙江 at row 13.
        notFound.performClick();
        assertEquals("定位城市", name(list, 0));
        assertEquals("海淀", name(list, 1));
        assertEquals("浙江", name(list, 13));
        clickRow(list, 13);
        Intent cities = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The tapped province is passed to the city picker as id_name 33.
        assertEquals(33, cities.getIntExtra("id_name", 0));
        CitySettingActivity city = Robolectric.buildActivity(CitySettingActivity.class, cities).setup().get();
        ListView cityList = (ListView) city.findViewById(R.id.list_view);
        assertEquals("杭州", name(cityList, 1));
        clickRow(cityList, 1);
        await(() -> info(a, 1).get("school") != null);
        Map<?, ?> school = (Map<?, ?>) ((List<?>) info(a, 1).get("school")).get(0);
        // With no school chosen, a city yields an "其他(...)" entry whose negative id keeps it apart
        // from the positive ids of real schools.
        assertEquals("其他(杭州)", school.get("name"));
        assertEquals(-3301, num(school.get("id")).intValue());
    }

    static void lastKnownPosition(double lat, double lng) {
        // Sets the last known GPS position on the shadow LocationManager; it must be set before
        // the screen opens so that the screen can read it.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void aKnownPositionGivesTheNearestRegion() {
        login(1, quiz(22));
        lastKnownPosition(39.95, 116.3);
        ListView list = (ListView) Robolectric.buildActivity(ProvinceSettingActivity.class).setup().get().findViewById(R.id.listView);
        // Quiz 21 at 39.96,116.3 lies 0.01 from the position, far nearer than quiz 22 at
        // 39.92,116.44, and its row becomes enabled.
        await(() -> "海淀区中考".equals(name(list, 1)));
        assertTrue(list.getAdapter().isEnabled(1));
        // After the locating timeout passes, the found region is still shown and not replaced by
        // the failure text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("海淀区中考", name(list, 1));
    }

    @Test
    public void theRegionsOfTheProvinceAreOfferedAndNoFixIsReported() {
        Accounts.Account a = login(1, quiz(22));
        ProvinceSettingActivity screen = Robolectric.buildActivity(ProvinceSettingActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 2);
        // Rows in order: the GPS header, the status row, province 11's regions (21 and 22), the
        // other-regions row, then other provinces starting at 天津.
        assertEquals(Arrays.asList("GPS定位", "定位中...", "海淀区中考", "朝阳区中考", "其他地区", "天津"),
                Arrays.asList(name(list, 0), name(list, 1), name(list, 2), name(list, 3), name(list, 4), name(list, 5)));
        // The status row cannot be tapped while locating.
        assertFalse(list.getAdapter().isEnabled(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // With no position at all, the status row shows the failure text once the 6 seconds pass.
        assertEquals("GPS定位失败，请检查相关设置", name(list, 1));
        clickRow(list, 2);
        await(() -> screen.isFinishing());
        assertEquals(21, num(((Map<?, ?>) info(a, 1).get("quiz")).get("id")).intValue());
        assertEquals("海淀区中考", AccountManager.getUserInfo().getQuizLabel());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aFixAfterTheScreenClosedIsNotLookedUp() throws Exception {
        login(1, quiz(22));
        ActivityController<ProvinceSettingActivity> c = Robolectric.buildActivity(ProvinceSettingActivity.class).setup();
        ListView list = (ListView) c.get().findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 2);
        // The screen is destroyed before a position arrives.
        c.pause().stop().destroy();
        c.get().locator.listener.onLocationChanged(39.95, 116.3, 0); // the location service reports on
        // Gives any lookup up to 100 idle rounds of 10 ms to answer; the loop stops early if the
        // row text changes, and the assertion then fails.
        for (int i = 0; i < 100 && "定位中...".equals(name(list, 1)); i++) { // time for a lookup's answer
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("定位中...", name(list, 1));
    }

    @Test
    public void aCityOfAnotherProvinceGivesItsSyllabus() {
        Accounts.Account a = login(1, quiz(22));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySettingActivity.class)
                .putExtra("id_name", 31).putExtra("need_update", true);
        // Province 99 is not seeded; the screen only has to open without failing, and it is then
        // discarded.
        Robolectric.buildActivity(CitySettingActivity.class, new Intent(intent).putExtra("id_name", 99)).setup(); // an unknown province opens
        ActivityController<CitySettingActivity> c = Robolectric.buildActivity(CitySettingActivity.class, intent);
        // The calling activity is set before setup so that the screen acts as a step of the
        // province picker and saves a region syllabus.
        shadowOf(c.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), ProvinceSettingActivity.class));
        ListView list = (ListView) c.setup().get().findViewById(R.id.list_view);
        assertEquals("黄浦", name(list, 1));
        // City 黄浦 (3101) has no quiz, since quiz 23 is tied to 3111, so the save fails and the
        // screen stays open.
        clickRow(list, 1);
        await(() -> "保存失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.get().isFinishing());
        assertEquals("浦东新区", name(list, 11));
        // 浦东新区 maps to city 3111 and so to quiz 23, whose province and name become the quiz label.
        clickRow(list, 11);
        await(() -> c.get().isFinishing());
        assertEquals(23, num(((Map<?, ?>) info(a, 1).get("quiz")).get("id")).intValue());
        assertEquals("上海 浦东新区中考", AccountManager.getUserInfo().getQuizProvince());
    }

    @Test
    public void quizSyllabiAreListedByProvinceAndATapMakesOneTheUsers() {
        Accounts.Account a = login(2, new java.util.HashMap<String, Object>());
        QuizSettingActivity screen = Robolectric.buildActivity(QuizSettingActivity.class,
                new Intent().putExtra("phase_id", 2)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Phase-2 quizzes grouped by province: header 北京, 北京卷, header 上海, 上海卷, for 4 rows in all.
        await(() -> list.getAdapter().getCount() == 4);
        View header = list.getAdapter().getView(2, null, list);
        assertEquals("上海", ((TextView) header.findViewById(R.id.tv_sub_title)).getText().toString());
        // Province headers are not clickable.
        assertFalse(list.getAdapter().isEnabled(2));
        assertEquals("上海卷", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.title)).getText().toString());
        clickRow(list, 3);
        await(() -> AccountManager.getQuizId() == 8);
        assertEquals(8, num(((Map<?, ?>) info(a, 2).get("quiz")).get("id")).intValue());
        assertTrue(screen.isFinishing());
    }

    QuizRangeSettingActivity openRanges() {
        // Waits for both categories of province 11 to be listed.
        QuizRangeSettingActivity screen = Robolectric.buildActivity(QuizRangeSettingActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        return screen;
    }

    static android.widget.CheckedTextView toggle(QuizRangeSettingActivity screen, int row, int type) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt takes the index of a visible child, not an adapter position; each row is a
        // HeaderView whose container holds one toggle per type.
        unnamed.HeaderView header = (unnamed.HeaderView) ((ListView) screen.findViewById(R.id.listView)).getChildAt(row);
        return (android.widget.CheckedTextView) header.container.getChildAt(type);
    }

    @Test
    public void quizRangeTogglesAreSavedAndUnsavedOnesAskBeforeLeaving() {
        Accounts.Account a = login(2, quiz(7));
        QuizRangeSettingActivity screen = openRanges();
        android.widget.CheckedTextView mock = toggle(screen, 1, 1);
        assertEquals("模拟题", mock.getText().toString());
        assertTrue(mock.getWidth() > 0); // shown beside 真题, under the title
        // Both types start checked because the defaults list types 1 and 2.
        assertTrue(mock.isChecked());
        mock.performClick();
        assertFalse(mock.isChecked());
        screen.onBackPressed();
        // An unsaved change asks before leaving; the title bar's save is then tapped while the
        // hint dialog is still showing.
        assertTrue(dialog(screen, TitleHintFragment.class).isShowing());
        ((BackAndTextBar) screen.findViewById(R.id.titleBar)).getRightTextView().performClick();
        await(() -> screen.isFinishing());
        // Saved per account and province 11: category 1 keeps both types, and category 2 keeps
        // only type 1, because toggle 1 stands for type 2.
        assertEquals("[{\"id\":1,\"types\":[1,2]},{\"id\":2,\"types\":[1]}]", Json.write(backend.syllabus.chosenRanges.get(a.id + "/11")));
        // The client cache for quiz 7 now holds the same single type for category 2.
        assertEquals(2, unnamed.QuizRangeRequest.getCached(7).getRanges()[1].getId());
        assertEquals(1, unnamed.QuizRangeRequest.getCached(7).getRanges()[1].getTypes().length);

        QuizRangeSettingActivity again = openRanges();
        // Reopening shows the saved state, not the defaults.
        assertFalse(toggle(again, 1, 1).isChecked());
        toggle(again, 0, 0).performClick();
        again.onBackPressed();
        // The hint's secondary button leaves without saving, so the stored ranges stay the same as
        // before.
        dialog(again, TitleHintFragment.class).findViewById(R.id.btn_secondary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertEquals("[{\"id\":1,\"types\":[1,2]},{\"id\":2,\"types\":[1]}]", Json.write(backend.syllabus.chosenRanges.get(a.id + "/11")));
    }

    @Test
    public void anEmptyQuizRangeIsNotSent() {
        Accounts.Account a = login(2, quiz(7));
        QuizRangeSettingActivity screen = openRanges();
        // Unchecks both toggles of both rows, which leaves no range selected.
        for (int row = 0; row < 2; row++) {
            toggle(screen, row, 0).performClick();
            toggle(screen, row, 1).performClick();
        }
        ((BackAndTextBar) screen.findViewById(R.id.titleBar)).getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen rejects an empty selection locally, stays open, and the backend stores
        // nothing for this account.
        assertEquals("请至少选择一个练习范围", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(backend.syllabus.chosenRanges.containsKey(a.id + "/11"));
    }
}
