/*
 * Drives the app's practice screens through Robolectric while a backend serves them, then checks
 * both what the screens show and what the backend stored. Each test writes to backend maps
 * directly and then opens a screen. It either clicks the entry that starts the screen on a
 * throwaway host activity, or launches the screen with an intent. It then waits for the
 * asynchronous load and reads rows by asking the list adapter for new views. Server rules are
 * checked with raw HTTP requests whose session cookie is either left out or built from the
 * logged-in account's id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.PracticeSubjectListActivity;
import com.vallenix.android.s.activity.practice.SubjectSettingActivity;
import com.vallenix.android.s.exercisestatistics.ExerciseStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Accounts;

/** Practice jobs (course books, keypoints, subjects, statistics) against the stand-in backend. */
public class PracticeCourseTest extends BackendTestCase {
    /**
     * The account logged in before every test; its id keys the backend's per-user maps, and me.id
     * + 1 is used below for another user.
     */
    private Accounts.Account me;

    @Before
    public void seed() throws Exception {
        freshBackend();
        me = logIn("小明");
    }

    /**
     * Records one exercise with no submitted key; the statistics test shows such entries count as
     * handed in, unlike one whose submitted is false.
     */
    private void exercise(int userId, int subjectId, int questions, int correct) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("subjectId", subjectId);
        e.put("questionCount", questions);
        e.put("correctCount", correct);
        backend.aboutAndHistory.addExercise(userId, e);
    }

    /** Pr9: the Me tab's answers entry opens the statistics, summed by subject from my handed-in exercises only. */
    @Test
    public void statisticsSumMyExercisesBySubject() throws Exception {
        // Subject 2 gets 10 + 10 questions with 7 + 9 right, so 16 of 20 gives 80%; the 5-question
        // entry below is left out because submitted is false, otherwise the count would read 25.
        exercise(me.id, 2, 10, 7);
        Map<String, Object> notHandedIn = new LinkedHashMap<String, Object>();
        notHandedIn.put("subjectId", 2);
        notHandedIn.put("questionCount", 5);
        notHandedIn.put("submitted", false);
        backend.aboutAndHistory.addExercise(me.id, notHandedIn);
        exercise(me.id, 2, 10, 9);
        // Subject 1 has 4 questions and none right, so its row reads 0%; the 50-of-50 entry
        // belongs to another user and must lift neither subject.
        exercise(me.id, 1, 4, 0);
        exercise(me.id + 1, 1, 50, 50);
        // A bare host activity gives the click listener a context to start from; the intent it
        // starts is captured and the host torn down before the statistics screen is launched with
        // that intent.
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        new MineAnswersClickListener(null).onClick(new View(host.get()));
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop().destroy();
        ActivityController<ExerciseStatisticsActivity> c = launch(ExerciseStatisticsActivity.class, opened);
        final ExerciseStatisticsActivity activity = c.get();
        final ListView list = (ListView) activity.findViewById(R.id.statistics_list);
        // Rows load asynchronously, so the test waits for exactly two subjects, which list subject
        // 1 first and subject 2 second.
        await(() -> list.getAdapter().getCount() == 2);
        SubjectStatisticsItemView chinese = (SubjectStatisticsItemView) list.getAdapter().getView(0, null, list);
        SubjectStatisticsItemView maths = (SubjectStatisticsItemView) list.getAdapter().getView(1, null, list);
        assertEquals("语文", chinese.getCourseName());
        assertEquals("正确率 0%", chinese.accuracyText.getText().toString());
        assertEquals("数学", maths.getCourseName());
        assertEquals("做题 20 道", maths.answerCountText.getText().toString());
        assertEquals("正确率 80%", maths.accuracyText.getText().toString());
        // With rows present the empty tip is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.statistics_empty_text).getVisibility());
    }

    /** Pr8: the Me tab's note entry opens the subjects of my marked questions, with their counts. */
    @Test
    public void markedQuestionSubjectsShowTheirCounts() throws Exception {
        // Only subject 2 has marked questions, 7 of them.
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<Integer, Integer>();
        counts.put(2, 7);
        backend.practiceCourses.markedCounts.put(me.id, counts);
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        new MineNotesClickListener(null).onClick(new View(host.get()));
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop().destroy();
        ActivityController<com.vallenix.android.s.markedquestion.MarkedQuestionSubjectListActivity> c =
                launch(com.vallenix.android.s.markedquestion.MarkedQuestionSubjectListActivity.class, opened);
        final ListView list = (ListView) c.get().findViewById(R.id.mq_subject_list);
        // All four subjects are listed, not only those with marks; row 0 has none marked, so its
        // count reads 0.
        await(() -> list.getAdapter().getCount() == 4);
        View maths = list.getAdapter().getView(1, null, list);
        assertEquals("数学", ((android.widget.TextView) maths.findViewById(R.id.title)).getText().toString());
        assertEquals("7", ((android.widget.TextView) maths.findViewById(R.id.count)).getText().toString());
        assertEquals("0", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.count)).getText().toString());
    }

    /** Without exercises the empty tip shows; without a session the server refuses. */
    @Test
    public void noExercisesShowsTheEmptyTipAndNoSessionIsRefused() throws Exception {
        // Launched with no intent and no exercises seeded, the screen ends with an empty list and
        // the empty tip visible.
        ActivityController<ExerciseStatisticsActivity> c = launch(ExerciseStatisticsActivity.class, null);
        final ExerciseStatisticsActivity activity = c.get();
        await(() -> activity.findViewById(R.id.statistics_empty_text).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) activity.findViewById(R.id.statistics_list)).getAdapter().getCount());
        // The request carries no Cookie header, so no session reaches the server and it answers
        // 401.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + backend.getHost() + "/statistics/subjects").openConnection();
        assertEquals(401, conn.getResponseCode());
    }

    /**
     * Builds a new row view on each call, so what it shows reflects the adapter's stored state
     * rather than an earlier view's.
     */
    private static SubjectCheckItemView row(ListView list, int position) {
        return (SubjectCheckItemView) list.getAdapter().getView(position, null, list);
    }

    /**
     * Pr7 from the practice screen's entry: my chosen subjects come checked; ticking and unticking
     * rows then saving stores the new choice, which the practice screen shows on return.
     */
    @Test
    public void choosingPracticeSubjectsSavesTheCheckedOnes() throws Exception {
        // Only subject 2 is chosen beforehand, so the practice grid starts with one row and only
        // row 1 of the setting list is ticked.
        backend.practiceCourses.chosenSubjects.put(me.id, java.util.Arrays.asList(2));
        ActivityController<PracticeSubjectListActivity> practice = launch(PracticeSubjectListActivity.class, null);
        final android.view.ViewGroup grid = (android.view.ViewGroup) practice.get().findViewById(R.id.practice_subject_list);
        await(() -> grid.getChildCount() == 1);
        practice.get().findViewById(R.id.practice_subject_setting).performClick();
        // The practice screen is paused and stopped, not destroyed, so resuming it later shows
        // whether it reloads the saved choice.
        practice.pause().stop();
        ActivityController<SubjectSettingActivity> c = launch(SubjectSettingActivity.class, nextStarted());
        final SubjectSettingActivity activity = c.get();
        final ListView list = (ListView) activity.findViewById(R.id.subject_setting_list);
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("数学", row(list, 1).nameView.getText().toString());
        assertEquals(true, row(list, 1).checkBox.isChecked());
        assertEquals(false, row(list, 0).checkBox.isChecked());
        // Clicking a row's divider toggles it: subject 1 on, subject 2 off, subject 4 on, leaving
        // [1, 4]; row 1 then reads unchecked through a new view, so the tick lives in the adapter.
        row(list, 0).divider.performClick();
        row(list, 1).divider.performClick();
        row(list, 3).divider.performClick();
        assertEquals(false, row(list, 1).checkBox.isChecked());
        activity.findViewById(R.id.subject_setting_save).performClick();
        // Saving finishes the screen, so the test waits for finishing before reading the stored
        // choice.
        await(activity::isFinishing);
        assertEquals(java.util.Arrays.asList(1, 4), backend.practiceCourses.chosenSubjects.get(me.id));
        // On resume the grid's first row holds two items, one per saved subject.
        practice.start().resume();
        await(() -> ((android.view.ViewGroup) grid.getChildAt(0)).getChildCount() == 2);
    }

    /** Saving with nothing checked is refused on the screen, and by the server too. */
    @Test
    public void aChoiceOfNoSubjectsIsRefused() throws Exception {
        // No subjects are chosen for this user, so all four rows start unticked and saving at once
        // has nothing checked.
        ActivityController<SubjectSettingActivity> c = launch(SubjectSettingActivity.class, null);
        final SubjectSettingActivity activity = c.get();
        final ListView list = (ListView) activity.findViewById(R.id.subject_setting_list);
        await(() -> list.getAdapter().getCount() == 4);
        activity.findViewById(R.id.subject_setting_save).performClick();
        // Runs the queued main-looper tasks so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少选择一个科目", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertEquals(false, activity.isFinishing());
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + backend.getHost() + "/practice/subjects").openConnection();
        conn.setRequestMethod("POST");
        // The cookie is built from the account id, so this request runs in the logged-in user's
        // session.
        conn.setRequestProperty("Cookie", "sid=sid-" + me.id);
        conn.setDoOutput(true);
        // Sends only subject id 99, which the server answers with 400, leaving the user's choice
        // unset.
        conn.getOutputStream().write("{\"subjectIds\":[99]}".getBytes("UTF-8"));
        assertEquals(400, conn.getResponseCode());
        assertEquals(null, backend.practiceCourses.chosenSubjects.get(me.id));
    }
}
