/*
 * Covers the lock-screen quiz: the setting screen's switch and subject summary, and the subject
 * picker with its rules. It also covers the question put up when the screen goes off, and the
 * history of answered questions with their solutions. Before each test, the user is logged in at
 * phase 1 and the backend's lock-screen question pool is emptied. Activities are built with
 * Robolectric, started screens are read through nextStarted, and the main looper is drained
 * wherever a broadcast or dialog commit is posted. State lives in static managers
 * (PracticeReminder, LockScreenManager, LockScreenRecords), so a freshly built activity reads back
 * what an earlier one saved.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.lockscreen.LockScreenActivity;
import com.vallenix.android.s.lockscreen.LockScreenSettingActivity;
import com.vallenix.android.s.lockscreen.LockScreenSolutionActivity;
import com.vallenix.android.s.lockscreen.LockScreenSubjectSelectActivity;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Json;

/** Jobs L1-L4: the lock-screen quiz switch, its subjects, its question and its solutions. */
public class LockScreenTest extends BackendTestCase {

    @Before
    public void logIn() {
        logIn("小明");
        // Subject selections below are arrays indexed in this phase's subject order.
        AccountManager.setUserInfo(UserInfo.buildUpdatePhase(1)); // phase 1: 语文, 数学, 英语
        // Emptied so that the only questions a test can be shown are the ones it adds.
        backend.lockScreen.questions.clear();
    }

    private static QuestionWithSolution question(int courseId, String content, int answer, String solution) {
        // Every question has the same three options, and answer is the index of the right one.
        Map<String, Object> q = backend.lockScreen.addQuestion(courseId, content, new String[]{"甲", "乙", "丙"}, answer, solution);
        // Round-trips the backend's map through JSON into the app's own type, so records and ids
        // can be compared with what the app stores.
        return JsonMapper.fromJson(Json.write(q), QuestionWithSolution.class);
    }

    private static boolean shown(FragmentActivity activity, Class<?> dialog) {
        // Dialogs are looked up by a tag equal to their class name, so this is true only while
        // that fragment is attached.
        return activity.getSupportFragmentManager().findFragmentByTag(dialog.getName()) != null;
    }

    @Test
    public void switchTurnsTheQuizOnAndOffAndIsReadBack() {
        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        View subjects = setting.findViewById(R.id.lock_screen_subject_selected);
        TextView status = (TextView) setting.findViewById(R.id.lock_screen_status_text);
        // With the quiz off, the subject row is hidden.
        assertEquals(View.GONE, subjects.getVisibility());
        assertEquals(setting.getString(R.string.lock_screen_status_off), status.getText().toString());

        // The toggle is the arrow inside the switch cell, not the cell itself.
        setting.findViewById(R.id.lock_screen_switch_cell).findViewById(R.id.section_arrow).performClick();
        assertTrue(PracticeReminder.isEnabled()); // the one switch the rest of the app reads
        assertEquals(View.VISIBLE, subjects.getVisibility());
        assertEquals(setting.getString(R.string.lock_screen_status_on), status.getText().toString());

        // A second instance shows that the switch is persisted and not kept in the first activity.
        // With no subjects saved, the summary names all of them.
        LockScreenSettingActivity again = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lock_screen_subject_selected).getVisibility());
        assertEquals("全部科目", ((TextView) again.findViewById(R.id.section_item_subject)).getText().toString());
        again.findViewById(R.id.lock_screen_switch_cell).findViewById(R.id.section_arrow).performClick();
        assertFalse(PracticeReminder.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.lock_screen_subject_selected).getVisibility());
    }

    @Test
    public void chosenSubjectsAreSavedAndShownOnTheSetting() {
        // Turned on first, because the subject row is only visible while the quiz is on.
        LockScreenManager.setEnabled(true);
        org.robolectric.android.controller.ActivityController<LockScreenSettingActivity> controller =
                Robolectric.buildActivity(LockScreenSettingActivity.class).setup();
        controller.get().findViewById(R.id.lock_screen_subject_selected).performClick();
        // The picker's intent is consumed here and passed on to build it, so any extras it carries
        // reach the picker.
        Intent intent = nextStarted();
        assertEquals(LockScreenSubjectSelectActivity.class.getName(), intent.getComponent().getClassName());

        LockScreenSubjectSelectActivity select = Robolectric.buildActivity(LockScreenSubjectSelectActivity.class, intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.list_view);
        // Creates the list's child views so that getChildAt and performItemClick have rows to act
        // on.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        // Every row starts checked; clicking row 0 toggles it off, which leaves false, true, true.
        list.performItemClick(list.getChildAt(0), 0, 0); // 语文 off
        assertFalse(((CheckedTextView) list.getChildAt(0).findViewById(R.id.checked_text)).isChecked());
        select.findViewById(R.id.back_bar_right).performClick(); // 保存
        assertTrue(select.isFinishing());
        // Selections are stored per phase, and course ids follow the checked rows: row i is course
        // i+1 in this phase, so rows 1 and 2 give courses 2 and 3.
        assertArrayEquals(new Boolean[]{false, true, true}, LockScreenManager.getSubjectSelections(1));
        assertEquals(Arrays.asList(2, 3), LockScreenManager.getCourseIds(1));

        // The summary is rebuilt on resume and joins the chosen names with 、.
        controller.pause().resume();
        assertEquals("数学、英语", ((TextView) controller.get().findViewById(R.id.section_item_subject)).getText().toString());
    }

    @Test
    public void theServersLongerSubjectListNamesTheChosenSubjectOnReturn() {
        AccountManager.setUserInfo(UserInfo.buildUpdatePhase(2)); // the server adds 物理 to the bundled three
        LockScreenManager.setEnabled(true);
        org.robolectric.android.controller.ActivityController<LockScreenSettingActivity> controller =
                Robolectric.buildActivity(LockScreenSettingActivity.class).setup();
        // The saved array below has four entries, so the test waits for the server's four-subject
        // list before saving against it.
        await(() -> CourseManager2.getInstance().getSubjects(2).size() == 4);
        // Index 1 in the four-subject list is 数学, which the summary must name.
        LockScreenManager.saveSubjectSelections(2, new Boolean[]{false, true, false, false});
        controller.pause().resume();
        assertEquals("数学", ((TextView) controller.get().findViewById(R.id.section_item_subject)).getText().toString());
    }

    @Test
    public void theLastSubjectStaysChosenAndUnsavedChangesAskBeforeLeaving() {
        // The saved array is shorter than the three subjects. Missing entries read as unchosen, so
        // the picker opens with only 数学 checked.
        LockScreenManager.saveSubjectSelections(1, new Boolean[]{false, true});
        LockScreenSubjectSelectActivity select = Robolectric.buildActivity(LockScreenSubjectSelectActivity.class).setup().get();
        ListView list = (ListView) select.findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        // Unchecking the only chosen subject is refused.
        list.performItemClick(list.getChildAt(1), 1, 1); // 数学 is the only one chosen
        // The dialog fragment is committed on the main looper, so the looper is drained before
        // checking for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(select, SubjectRequiredDialog.class));
        assertTrue(((CheckedTextView) list.getChildAt(1).findViewById(R.id.checked_text)).isChecked());

        // Checking 语文 is an unsaved change, so leaving must ask first.
        list.performItemClick(list.getChildAt(0), 0, 0);
        select.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(select, DiscardChangesDialog.class));
        // Back does not close the picker while the discard question is open.
        assertFalse(select.isFinishing());
        // The saved state is still the two-entry array, read as three with the missing one
        // unchosen.
        assertArrayEquals(new Boolean[]{false, true, false}, LockScreenManager.getSubjectSelections(1)); // nothing saved
    }

    @Test
    public void screenOffPutsUpAQuestionOfTheChosenSubjectsAndOnlyTheRightAnswerUnlocks() throws Exception {
        // A 语文 question is present but 语文 is not chosen, so only the math question can be shown.
        question(1, "[p]语文题[/p]", 0, "语文解析");
        // The right answer is index 2, the third option.
        QuestionWithSolution math = question(2, "[p]1+1=?[/p]", 2, "[p]因为1+1=2[/p]");
        LockScreenManager.setEnabled(true);
        LockScreenManager.saveSubjectSelections(1, new Boolean[]{false, true});
        // The screen-off broadcast reaches its receiver only when the main looper is drained, and
        // only then is the quiz screen started.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());

        final LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        final ViewGroup options = (ViewGroup) screen.findViewById(R.id.option_container);
        // The question loads asynchronously; the container then gets one child group holding a row
        // per option.
        await(() -> options.getChildCount() == 1);
        ViewGroup choices = (ViewGroup) options.getChildAt(0);
        // The [p] markup is rendered away, leaving plain text.
        assertEquals("1+1=?", ((TextView) screen.findViewById(R.id.question_content)).getText().toString());
        assertEquals(screen.getColor(R.color.lock_screen_text), ((TextView) screen.findViewById(R.id.question_content)).getCurrentTextColor());
        // Options are lettered from A, so index 0 shows as A.
        assertEquals("A. 甲", ((TextView) ((ViewGroup) choices.getChildAt(0)).getChildAt(0)).getText().toString());
        View analysis = screen.findViewById(R.id.analysis_view);
        // The solution starts INVISIBLE, so it keeps its layout space before it is shown.
        assertEquals(View.INVISIBLE, analysis.getVisibility());

        // A wrong answer shows the solution and a close control, keeps the screen up, and records
        // nothing.
        choices.getChildAt(0).performClick(); // wrong
        assertEquals(View.VISIBLE, analysis.getVisibility());
        assertEquals("因为1+1=2", ((TextView) analysis).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close_view).getVisibility());
        assertTrue(((ViewGroup) options.getChildAt(0)).getChildAt(0).isSelected()); // the wrong choice is shown
        assertFalse(screen.isFinishing());
        assertTrue(LockScreenRecords.getQuestions().isEmpty());

        ((ViewGroup) options.getChildAt(0)).getChildAt(2).performClick(); // right
        // The right answer, index 2, dismisses the screen and records the question as answered
        // correctly.
        assertTrue(screen.isFinishing());
        assertEquals(1, LockScreenRecords.getCorrectCount());
        assertEquals(math.getId(), LockScreenManager.getRecordQuestions().get(0).getId());
    }

    @Test
    public void noScreenWithTheQuizOffAndNoneWhenTheChosenSubjectsHaveNoQuestion() throws Exception {
        // The quiz is off here, so screen-off must start nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        // Only course 1 is chosen, and the pool was emptied before the test, so there is no
        // question to show.
        LockScreenManager.saveSubjectSelections(1, new Boolean[]{true, false}); // no 语文 question is kept
        final LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Finding no question takes a load that runs asynchronously, after which the screen
        // finishes itself.
        await(screen::isFinishing);
    }

    @Test
    public void answeredQuestionsOpenWithTheirSolutionsFromTheSetting() throws Exception {
        LockScreenManager.setEnabled(true);
        // Two answered records. The newer one, course 2, must be shown on the first page.
        LockScreenRecords.saveQuestion(question(1, "[p]床前明月光的下一句？[/p]", 1, "[p]疑是地上霜[/p]"));
        LockScreenRecords.saveQuestion(question(2, "[p]2×3=?[/p]", 0, "[p]乘法口诀[/p]"));
        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        setting.findViewById(R.id.lock_screen_history_cell).performClick();
        Intent intent = nextStarted();
        assertEquals(LockScreenSolutionActivity.class.getName(), intent.getComponent().getClassName());

        LockScreenSolutionActivity solutions = Robolectric.buildActivity(LockScreenSolutionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) solutions.findViewById(R.id.solution_pager);
        // One page per saved record.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2×3=?", ((TextView) pager.findViewById(R.id.question_content)).getText().toString()); // newest first
        assertEquals("乘法口诀", ((TextView) pager.findViewById(R.id.analysis_view)).getText().toString());
        // The subject follows the page on show: page 0 is course 2.
        assertEquals(2, solutions.getSubjectId());

        // Moving to page 1 switches the subject to that record's course, 1.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, solutions.getSubjectId());
        solutions.findViewById(R.id.solution_bar_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装要分享到的客户端", ShadowToast.getTextOfLatestToast()); // the share dialog, with no app to share to
    }

    @Test
    public void withoutAnsweredQuestionsTheHistoryOnlyTellsSo() {
        LockScreenManager.setEnabled(true);
        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        setting.findViewById(R.id.lock_screen_history_cell).performClick();
        // With no records, the history cell starts nothing and only shows a toast.
        assertNull(nextStarted());
        assertEquals(setting.getString(R.string.lock_screen_solution_error), ShadowToast.getTextOfLatestToast());

        // Built directly with no records, the solution screen shows its empty tip instead of
        // pages.
        LockScreenSolutionActivity solutions = Robolectric.buildActivity(LockScreenSolutionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = (TextView) solutions.findViewById(R.id.solution_empty_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("还没有答对的锁屏题目", tip.getText().toString());
    }
}
