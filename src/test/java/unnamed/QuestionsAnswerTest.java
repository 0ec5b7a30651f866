/*
 * Writes exercise records straight into the backend's history store, opens ExerciseActivity on
 * them and checks the answer-card fragment it shows. seed builds the record with a chosen set of
 * answered questions. open launches the activity with the course and exercise ids and waits until
 * card() finds a fragment with a view in the exercise container. One test hands in a fully
 * answered keypoint exercise and expects the report screen. The other shows that homework with
 * questions left opens a warning dialog whose confirm button closes it without submitting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.vallenix.android.s.question.activity.ExerciseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;

/** Jobs Q1-Q4 (answering questions) against the stand-in backend. */
public class QuestionsAnswerTest extends BackendTestCase {
    /**
     * Static, so every exercise seeded by any test in the run gets its own id: 9000, then 9001,
     * and so on.
     */
    private static int nextExercise = 9000;
    private Accounts.Account user;
    private ActivityController<ExerciseActivity> controller;

    @Before
    public void logIn() {
        user = logIn("小明");
    }

    /** Seeds an exercise of course 3 with questions 101-103, of which the given ones are answered. */
    private Map<String, Object> seed(String type, Integer... answered) {
        // Field names here are the keys the backend reads for an exercise: owner, course 3, type,
        // three question ids and the answers list.
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("id", nextExercise++);
        e.put("userId", user.id);
        e.put("courseId", 3);
        e.put("type", type);
        e.put("questionIds", Arrays.asList(101, 102, 103));
        List<Object> answers = new ArrayList<Object>();
        // Each answered id gets the answer "A"; the ids are not checked against 101-103.
        for (int q : answered) {
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            a.put("questionId", q);
            a.put("answer", "A");
            answers.add(a);
        }
        e.put("answers", answers);
        backend.aboutAndHistory.exercises.add(e);
        return e;
    }

    private Fragment open(Map<String, Object> exercise) {
        Intent intent = new Intent().putExtra(ExerciseLauncher.EXTRA_COURSE_ID, 3)
                .putExtra(ExerciseHelper.EXTRA_EXERCISE_ID, (Integer) exercise.get("id"));
        controller = launch(ExerciseActivity.class, intent);
        // The exercise loads asynchronously, so the test waits for both the fragment and its
        // inflated view.
        await(() -> card() != null && card().getView() != null);
        return card();
    }

    private Fragment card() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.exercise_container);
    }

    @Test
    public void exerciseCardShowsWhatIsAnsweredAndHandsItIn() {
        final Map<String, Object> exercise = seed("keypoint", 101, 102, 103);
        Fragment card = open(exercise);
        // With all three questions answered, the keypoint exercise shows
        // ExerciseAnswerCardFragment and a status of 3 done out of 3.
        assertTrue(card instanceof ExerciseAnswerCardFragment);
        assertEquals("共3道题，已做3道", ((TextView) card.getView().findViewById(R.id.user_status)).getText().toString());

        // Submitting marks the record "submitted" on the server, finishes the activity, shows a
        // toast and starts ReportActivity.
        controller.get().findViewById(R.id.exercise_submit).performClick();
        await(() -> controller.get().isFinishing());
        assertEquals(Boolean.TRUE, exercise.get("submitted"));
        assertTrue(ShadowToast.showedToast("已交卷")); // then the report opens
        assertEquals(com.vallenix.android.s.report.activity.ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeworkWithQuestionsLeftWarnsInsteadOfHandingIn() {
        // Only question 102 is answered, so 1 of 3 is done and the dialog later reports 2 left.
        Map<String, Object> homework = seed("homework", 102);
        HomeworkAnswerCardFragment card = (HomeworkAnswerCardFragment) open(homework);
        assertEquals("共3道题，已做1道", ((TextView) card.getView().findViewById(R.id.user_status)).getText().toString());

        card.submitButton.performClick();
        // Idling the main looper lets the dialog's fragment transaction commit, so the lookup by
        // class-name tag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        UnansweredDialog dialog = (UnansweredDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(UnansweredDialog.class.getName());
        TextView progress = (TextView) dialog.getDialog().findViewById(R.id.dialog_progress_text);
        assertEquals("共3道题，还剩2道未做", progress.getText().toString());
        // Confirming in this dialog only dismisses it: the dialog is removed, "submitted" stays
        // absent and the activity stays open.
        dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertNull(homework.get("submitted"));
        assertFalse(controller.get().isFinishing());
    }
}
