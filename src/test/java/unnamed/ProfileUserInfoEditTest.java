/*
 * Drives the profile form shown right after an SMS registration, using Robolectric and a live
 * local backend. Each test logs in a brand-new account and builds UserInfoEditActivity. It then
 * fills the phase, exam-year, nickname and school cells and presses the title bar's right button.
 * The checks then read what the server stored on the account record, what AccountManager now
 * caches, and which activity was started next. fill feeds a School back through the picker's
 * activity result, so the picker screen never really runs; it must be called before the button can
 * be enabled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.portal.UserInfoEditActivity;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.misc.School;
import com.vallenix.android.uni.ui.input.RichInputCell;
import com.vallenix.android.uni.ui.input.SingleCheckedCell;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import backend.Accounts;

/** Job P4 (the profile form after registering) against the stand-in backend. */
public class ProfileUserInfoEditTest extends BackendTestCase {
    /**
     * The server-side record the form's request changes; tests read phaseId, phaseInfos and
     * nickname from it directly to see what the request stored.
     */
    private Accounts.Account account;
    private UserInfoEditActivity form;

    /** A user just registered by SMS code: logged in, no phase, no nickname. */
    @Before
    public void setUp() {
        // The phone number is "137" plus up to eight digits of nanoTime, so each test registers a
        // different account (for example, a remainder of 23456789 gives "13723456789").
        account = logIn("137" + System.nanoTime() % 100000000L, null, null);
        // setup() runs create, start and resume, so the form's views exist before find() is
        // called.
        form = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
    }

    private View find(int id) {
        return form.findViewById(id);
    }

    /**
     * Clicks the option at the given index, relying on the cell's second child being the group
     * that holds the option views in order.
     */
    private static void check(SingleCheckedCell cell, int index) {
        ((ViewGroup) cell.getChildAt(1)).getChildAt(index).performClick();
    }

    private TextView nextButton() {
        return ((TitleBar) find(R.id.v2_title_bar)).getRightTextView();
    }

    /** Phase junior, the second exam year offered, the nickname and school 12 chosen in the picker. */
    private void fill(String nickname) {
        // Index 0 picks the first phase option and index 1 the second exam year, which is why the
        // first test expects firstYear + 1.
        check((SingleCheckedCell) find(R.id.phase_select_cell), 0);
        check((SingleCheckedCell) find(R.id.examyear_cell), 1);
        ((RichInputCell) find(R.id.nickname_input)).getInputView().setText(nickname);
        find(R.id.school_cell).performClick();
        // The school cell must start an activity for result with REQUEST_SCHOOL; its intent is
        // kept so the result can be handed back to the form.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(NavigationHelper.REQUEST_SCHOOL, picker.requestCode);
        // If the application queue also recorded the picker start, it is removed here, so later
        // peeks see only MainActivity (first test) or nothing at all (second test).
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started != null && started.getComponent().getClassName().endsWith("SchoolSettingActivity")) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        School school = new School();
        school.setId(12);
        school.setName("第一中学");
        // receiveResult calls the form's result handling at once with the school as JSON under
        // "school"; id 12 is what the server must later store.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("school", school.writeJson()));
    }

    @Test
    public void aNewUserCompletesTheProfileAndGoesToTheMainScreen() throws Exception {
        assertEquals("注册成功，完善信息后开始练习", ((TextView) find(R.id.input_hint_tip)).getText().toString());
        // The button stays disabled until every cell has a value.
        assertFalse(nextButton().isEnabled());
        fill("小明同学");
        assertTrue(nextButton().isEnabled());
        nextButton().performClick();
        // The update runs asynchronously, so the test polls until the server has recorded phase 1.
        await(() -> account.phaseId == 1);
        // Going by the last test, the two numbers are a Calendar month index and a day; (6, 2)
        // means the cut-off is July 2.
        int firstYear = ExamYearUtils.computeStartYear(6, 2);
        Map<?, ?> junior = (Map<?, ?>) account.phaseInfos.get("1");
        assertEquals(firstYear + 1, ((Number) junior.get("examYear")).intValue());
        // Phase data is keyed by the phase id as a string, and the school is stored as a list of
        // maps whose first entry carries id 12.
        assertEquals(12, ((Number) ((Map<?, ?>) ((java.util.List<?>) junior.get("school")).get(0)).get("id")).intValue());
        assertEquals("小明同学", account.nickname);
        // MainActivity is started only after the response arrives, so the test waits before taking
        // it from the queue.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Besides the server, AccountManager's cached user and user info must reflect the new
        // nickname, phase and exam year.
        assertEquals("小明同学", AccountManager.getUser().getNickname());
        UserInfo info = AccountManager.getUserInfo();
        assertEquals(1, info.getPhaseId());
        assertEquals(firstYear + 1, info.getPhaseInfo(1).getExamYear());
        assertTrue(form.isFinishing());
    }

    @Test
    public void nicknamesAreCheckedAndForbiddenWordsStopTheRequest() {
        // A one-character nickname makes the tip switch to the length hint as soon as the text
        // changes.
        fill("a");
        TextView tip = (TextView) find(R.id.input_hint_tip);
        assertEquals("昵称长度为2-8个字", tip.getText().toString());
        // Pressing Next with an invalid nickname only repeats the hint as a toast.
        nextButton().performClick();
        assertEquals("昵称长度为2-8个字", ShadowToast.getTextOfLatestToast());
        ((RichInputCell) find(R.id.nickname_input)).getInputView().setText("小明");
        assertEquals("该昵称可用", tip.getText().toString());
        ((RichInputCell) find(R.id.nickname_input)).getInputView().setText("官方小明");
        nextButton().performClick();
        assertEquals(form.getString(R.string.hint_katalk_modify_id), ShadowToast.getTextOfLatestToast());
        assertEquals(0, account.phaseId);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aRefusedUpdateStaysOnTheForm() throws Exception {
        fill("小明同学");
        // Clearing the server's sessions makes the logged-in session unknown, so the update is
        // refused; the form shows a generic error toast and does not finish.
        backend.accounts.sessions.clear();
        nextButton().performClick();
        await(() -> "出错了，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, account.phaseId);
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFixedPhaseWithNoExamYearStoredOffersItsYears() {
        // A "phase_id" extra fixes the phase to 2, so the exam-year cell is filled without a phase
        // being chosen. Index 2 is the third year offered, which is the start year for the (5, 7)
        // cut-off plus 2.
        form = Robolectric.buildActivity(UserInfoEditActivity.class, new Intent().putExtra("phase_id", 2)).setup().get();
        SingleCheckedCell years = (SingleCheckedCell) find(R.id.examyear_cell);
        check(years, 2);
        assertEquals(String.valueOf(ExamYearUtils.computeStartYear(5, 7) + 2), years.getCheckedText());
    }

    @Test
    public void examYearsStartAfterThisYearsExam() {
        // getInstance keeps the current time of day and set changes only the date. Calendar.JUNE
        // is month 5, so (5, 7) means June 7: on that day the start year is still 2025, and one
        // day later it is 2026.
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.JUNE, 7);
        assertEquals(2025, ExamYearUtils.computeStartYear(day, 5, 7));
        day.set(2025, Calendar.JUNE, 8);
        assertEquals(2026, ExamYearUtils.computeStartYear(day, 5, 7));
    }
}
