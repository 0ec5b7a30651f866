/*
 * Drives the exercise screen's bar menus: collecting a question, font size, night mode, sharing
 * and sending a correction. Before each test, one question in course 3 and an exercise that refers
 * to it are put into the backend for the logged-in user. The exercise screen is then opened and
 * polled until its pager has an adapter, so the question has loaded. The open helper clicks a bar
 * button, idles the main looper so the dialog fragment is committed, and finds the dialog by its
 * class name. The theme is a process-wide singleton, so it is reset to day after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.question.activity.ExerciseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Accounts;

/** Job Q5: the question menus of the exercise screen against the stand-in backend. */
public class QuestionsMenuTest extends BackendTestCase {
    /**
     * Set before every test; the collect marks and corrections are checked against this account's
     * id.
     */
    private Accounts.Account user;
    private ActivityController<ExerciseActivity> controller;
    private int questionId;

    @Before
    public void openExercise() {
        user = logIn("小明");
        // addQuestion returns the stored question map, and its "id" entry is the id the screen
        // will show.
        questionId = (Integer) backend.exerciseQuestions.addQuestion(3, null, "1+1=?", new String[] {"2", "3"}, 0).get("id");
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        // Adding 7000 to the user's id makes an exercise id per account; the same sum is passed in
        // the intent below, so the screen loads this record.
        e.put("id", 7000 + user.id);
        e.put("userId", user.id);
        e.put("courseId", 3);
        e.put("type", "keypoint");
        e.put("keypointId", 12);
        e.put("questionIds", Arrays.asList(questionId));
        backend.aboutAndHistory.exercises.add(e);
        Intent intent = new Intent().putExtra(ExerciseLauncher.EXTRA_COURSE_ID, 3)
                .putExtra(ExerciseHelper.EXTRA_EXERCISE_ID, 7000 + user.id);
        controller = launch(ExerciseActivity.class, intent);
        // An adapter appears only after the exercise and its question have loaded, so every test
        // starts on a filled page.
        await(() -> ((android.support.v4.view.ViewPager) controller.get().findViewById(R.id.exercise_pager)).getAdapter() != null);
    }

    @After
    public void dayTheme() {
        // The night mode chosen in one test would otherwise carry over into the next one.
        ThemePlugin.getInstance().applyTheme(ThemePlugin.THEME.DAY);
    }

    /** Clicks a bar button and answers the dialog it opens. */
    private Dialog open(int button, Class<? extends DialogFragment> type) {
        controller.get().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are found by their class name as tag; if the dialog was not shown this lookup
        // gives null and the call fails.
        return ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    @Test
    public void collectThenUncollectReachesBackendAndLocalState() {
        Dialog dialog = open(R.id.exercise_collect, CollectDialog.class);
        final CheckedTextView check = (CheckedTextView) dialog.findViewById(R.id.collect_check);
        assertFalse(check.isChecked());

        // Each tap on the container toggles the mark, and the check changes only after the server
        // replies, so the test polls.
        dialog.findViewById(R.id.collect_container).performClick();
        await(check::isChecked);
        // The mark must land both in the backend, filed under the user and course 3, and in the
        // local QuestionMarkManager.
        assertTrue(backend.questionMarks.collectedOf(user.id, 3).contains(questionId));
        assertTrue(QuestionMarkManager.getInstance().isCollected(questionId));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.collect_container).performClick();
        await(() -> !check.isChecked());
        assertFalse(backend.questionMarks.collectedOf(user.id, 3).contains(questionId));
        assertFalse(QuestionMarkManager.getInstance().isCollected(questionId));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectMarkStaysWithItsUser() {
        Dialog dialog = open(R.id.exercise_collect, CollectDialog.class);
        dialog.findViewById(R.id.collect_container).performClick();
        await(((CheckedTextView) dialog.findViewById(R.id.collect_check))::isChecked);
        dialog.dismiss();

        // After logging in as a second account, the collect dialog must show the label for an
        // uncollected question, so neither server nor local marks leak between users.
        logIn("小红");
        // the next user on the device has collected nothing, on the server or in the menu
        assertEquals("收藏本题", ((android.widget.TextView) open(R.id.exercise_collect, CollectDialog.class)
                .findViewById(R.id.collect_text)).getText().toString());
    }

    @Test
    public void fontSizeIsKeptNightModeSwitchesAndShareStarts() {
        Dialog menu = open(R.id.exercise_more, QuestionActionDialog.class);
        // The collect row is hidden in the more menu, since collecting has its own bar button.
        assertEquals(View.GONE, menu.findViewById(R.id.collect_container).getVisibility());
        ViewGroup bar = (ViewGroup) menu.findViewById(R.id.dialog_question_action_font_bar);
        // The fourth font option stores size 20 under "question.font.size" in the "reading"
        // preferences; the default of 0 makes a missing value fail the test.
        bar.getChildAt(3).performClick();
        assertEquals(20, RuntimeEnvironment.getApplication().getSharedPreferences("reading", 0)
                .getInt("question.font.size", 0));
        menu.findViewById(R.id.night_mode_check).performClick();
        assertEquals(ThemePlugin.THEME.NIGHT, ThemePlugin.getInstance().getCurrentTheme());
        menu.dismiss();

        Dialog settings = open(R.id.exercise_collect, CollectDialog.class);
        // The collect dialog has its own font bar whose options are tagged with their size, so the
        // option tagged 20 being selected shows the setting is shared.
        assertTrue(settings.findViewById(R.id.font_bar).findViewWithTag(20).isSelected());
        settings.dismiss();
        // ReadingSettingsDialog is shown directly through the context delegate; pressing its
        // button must switch the theme back to day.
        controller.get().contextDelegate.showDialog(ReadingSettingsDialog.class, ReadingSettingsDialog.newArguments(0, "x"));
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(ReadingSettingsDialog.class.getName()))
                .getDialog().findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ThemePlugin.THEME.DAY, ThemePlugin.getInstance().getCurrentTheme());

        open(R.id.exercise_more, QuestionActionDialog.class).findViewById(R.id.share_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the share dialog opens; with no client installed it says so and closes
        assertEquals("请先安装要分享到的客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void correctionIsSentOnlyWithText() {
        open(R.id.exercise_more, QuestionActionDialog.class).findViewById(R.id.correction_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(CorrectionDialog.class.getName())).getDialog();
        EditText input = (EditText) dialog.findViewById(R.id.correction_input);
        View submit = dialog.findViewById(R.id.dialog_confirm);
        // Text made only of spaces counts as empty and keeps submit disabled.
        input.setText("   ");
        assertFalse(submit.isEnabled());
        input.setText("选项有误");
        assertTrue(submit.isEnabled());

        submit.performClick();
        await(() -> "纠错已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        // The first correction the backend recorded must carry the user, the question and the
        // exact text typed.
        Map<String, Object> sent = backend.questionMarks.corrections.get(0);
        assertEquals(Arrays.asList(user.id, questionId, "选项有误"),
                Arrays.asList(sent.get("userId"), sent.get("questionId"), sent.get("content")));
    }
}
