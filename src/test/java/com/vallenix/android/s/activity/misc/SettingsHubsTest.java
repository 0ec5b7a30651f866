/*
 * Checks that the settings screen and the syllabus settings screen fill their cells from the
 * user's info and the backend's syllabus data, open the right pickers, and log out. seed first
 * runs SettingsPickersTest.seed, which clears schools and quizzes, and then adds quizzes 70 and 71
 * in province 41, range defaults for province 41 and optional keypoint counts for quiz 70. senior
 * logs in a phase-2 user on quiz 70. cells flattens a SectionLayout into "label=content" strings
 * so that a whole screen can be compared in one assertion.
 */
package com.vallenix.android.s.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.portal.LoginRegisterActivity;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.s.ui.misc.SectionLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BackendTestCase;
import backend.Accounts;
import backend.Json;
import backend.Syllabus;
import unnamed.AccountManager;
import unnamed.ResourceHelper;

/** Jobs S1 (settings hub, logout) and S5 (syllabus hub): cells show what their providers compute. */
public class SettingsHubsTest extends BackendTestCase {
    @BeforeClass
    public static void seed() {
        // Must run first because it clears the quizzes and schools; quizzes 70 and 71 are added
        // after it so they survive.
        SettingsPickersTest.seed();
        Syllabus s = backend.syllabus;
        s.quizzes.put(70, new Syllabus.Quiz(70, "全国卷", 2, 41, "河南", 34.7, 113.6));
        s.quizzes.put(71, new Syllabus.Quiz(71, "郑州市中考", 1, 41, "河南", 34.7, 113.6));
        // Range defaults for province 41, the province of quizzes 70 and 71: two categories with
        // types 1 and 2, which the hub shows as 已选2个范围.
        Syllabus.RangeDefaults d = new Syllabus.RangeDefaults();
        d.categories.put(1, "全国卷");
        d.categories.put(2, "本省模拟");
        d.types.addAll(Arrays.asList(1, 2));
        s.rangeDefaults.put(41, d);
        // Counts per key for quiz 70. The hub shows 8个可选考点, which is 3 + 5, and the keypoints list
        // shows only those two subjects, so the 4 under key 9 counts nowhere.
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        counts.put(1, 3);
        counts.put(2, 5);
        counts.put(9, 4);
        s.optionalKeypoints.put(70, counts);
    }

    /**
     * Phase-2 user on quiz 70 with major 2 (shown as 理科), an exam year and school 12 in its phase
     * info.
     */
    static Accounts.Account senior() {
        Map<String, Object> info = SettingsPickersTest.quiz(70);
        info.putAll(Json.parseObject("{\"major\":2,\"examYear\":2027,\"school\":[{\"id\":12,\"name\":\"第一中学\"}]}"));
        return SettingsPickersTest.login(2, info);
    }

    /**
     * Assumes every child is a SectionItemTextCell; any other child makes the cast throw.
     */
    static List<String> cells(SectionLayout layout) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            SectionItemTextCell cell = (SectionItemTextCell) layout.getChildAt(i);
            texts.add(cell.getLabelView().getText() + "=" + cell.getContentView().getText());
        }
        return texts;
    }

    @Test
    public void theSyllabusCellsShowTheLoadedRangesAndKeypointsAndOpenTheirPickers() {
        senior();
        SyllabusSettingActivity hub = Robolectric.buildActivity(SyllabusSettingActivity.class).setup().get();
        assertEquals("高考考纲设置", ((BackBar) hub.findViewById(R.id.syllabus_backbar)).getTitle().toString());
        List<String> loaded = Arrays.asList("考纲=全国卷", "文理科=理科", "练习范围=已选2个范围", "可选考点=8个可选考点");
        // The cells fill in after asynchronous loads, and this passes without a resume, so the hub
        // updates itself when those loads end.
        await(() -> loaded.equals(cells(hub.sectionLayout))); // once its loads end, without a resume
        // Child 1 is the major cell, which opens MajorSettingActivity for a result.
        hub.sectionLayout.getChildAt(1).performClick();
        ShadowActivity.IntentForResult major = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(MajorSettingActivity.class.getName(), major.intent.getComponent().getClassName());
        // An OK result from a picker is answered with a success toast.
        shadowOf(hub).receiveResult(major.intent, Activity.RESULT_OK, null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Child 3, the keypoints cell, starts its screen without asking for a result; its intent
        // is passed straight to MajorKeypointsActivity.
        hub.sectionLayout.getChildAt(3).performClick();
        Intent keypoints = shadowOf(hub).getNextStartedActivity();
        ListView rows = (ListView) Robolectric.buildActivity(MajorKeypointsActivity.class, keypoints).setup().get()
                .findViewById(R.id.list_view);
        assertEquals(Arrays.asList("语文：3个可选考点", "数学：5个可选考点"),
                Arrays.asList(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
    }

    @Test
    public void juniorUsersChooseTheRegionOfTheirSyllabus() {
        // A phase-1 user on quiz 71 gets the junior title, and the first cell joins the province
        // and quiz names.
        SettingsPickersTest.login(1, SettingsPickersTest.quiz(71));
        SyllabusSettingActivity hub = Robolectric.buildActivity(SyllabusSettingActivity.class).setup().get();
        assertEquals("中考考纲设置", ((BackBar) hub.findViewById(R.id.syllabus_backbar)).getTitle().toString());
        assertEquals("考纲地区=河南 郑州市中考", cells(hub.sectionLayout).get(0));
        hub.sectionLayout.getChildAt(0).performClick();
        assertEquals(ProvinceSettingActivity.class.getName(),
                shadowOf(hub).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theSettingsShowTheProfileAndLogOut() {
        Accounts.Account a = senior();
        // The controller is kept so that the screen can be paused and resumed after the phase
        // changes.
        org.robolectric.android.controller.ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = c.get();
        SectionLayout section = (SectionLayout) settings.findViewById(R.id.settings_section);
        // Phase 2 is labelled 高中, and the year gets a 年 suffix.
        assertEquals(Arrays.asList("学习阶段=高中", "高考年份=2027年", "学校=第一中学"), cells(section));
        section.getChildAt(1).performClick();
        // The exam year cell passes the current year to its picker as exam_year.
        assertEquals(2027, shadowOf(settings).getNextStartedActivityForResult().intent.getIntExtra("exam_year", 0));
        SectionItemTextCell outline = (SectionItemTextCell) settings.findViewById(R.id.settings_outline);
        assertEquals("高考考纲设置=全国卷", outline.getLabelView().getText() + "=" + outline.getContentView().getText());
        section.getChildAt(2).performClick();
        ShadowActivity.IntentForResult school = shadowOf(settings).getNextStartedActivityForResult();
        // The school picker uses request code 4 and is given the user's phase, 2.
        assertEquals(4, school.requestCode);
        assertEquals(2, school.intent.getIntExtra("phase_id", 0));
        section.getChildAt(0).performClick();
        ShadowActivity.IntentForResult phase = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PhaseSettingActivity.class.getName(), phase.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(phase.intent, Activity.RESULT_OK, null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // receiveResult alone leaves the user info unchanged, so the phase-1 update is merged
        // here; the pause and resume then let the screen reread it.
        AccountManager.getUserInfo().merge(com.vallenix.android.s.data.UserInfo.buildUpdatePhase(1)); // as the phase picker saves
        c.pause().resume();
        // For phase 1, both the year label and the outline label switch to the junior wording.
        assertEquals("中考年份", ((SectionItemTextCell) section.getChildAt(1)).getLabelView().getText().toString());
        assertEquals("中考考纲设置", outline.getLabelView().getText().toString());

        // Logout ends the backend session, clears the local login, opens LoginRegisterActivity and
        // finishes the screen.
        settings.findViewById(R.id.settings_logout).performClick();
        await(() -> settings.isFinishing());
        assertFalse(backend.accounts.sessions.containsValue(a.id));
        assertFalse(AccountManager.isLoggedIn());
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestsCannotLogOut() {
        senior();
        ResourceHelper.getInstance().trialMode = true;
        // try/finally keeps a failed assertion from leaving trial mode on for other tests.
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            assertEquals(View.GONE, settings.findViewById(R.id.settings_logout).getVisibility());
        } finally {
            ResourceHelper.getInstance().trialMode = false;
        }
        // Only opening settings as a guest does not log the user out.
        assertTrue(AccountManager.isLoggedIn());
    }
}
