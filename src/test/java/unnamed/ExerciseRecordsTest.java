/*
 * Runs the app against the test backend to check that one exercise record feeds every screen that
 * reports on practice. In the first test, practising a keypoint from the tree creates the
 * exercise, and answering and submitting it is checked through the backend. The same record is
 * then read back through the report, a solution, the history list, the statistics list and the
 * keypoint's progress count. The second test skips the UI and posts create, answer and submit
 * calls for a task and for a paper. It then checks what submit writes back to the task result and
 * to the paper estimate. The next helper consumes the last started intent, so it must follow the
 * click that starts the screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.practice.KeypointTreeActivity;
import com.vallenix.android.s.exercisestatistics.ExerciseStatisticsActivity;
import com.vallenix.android.s.question.activity.ExerciseActivity;
import com.vallenix.android.s.question.activity.SolutionActivity;
import com.vallenix.android.s.report.activity.ReportActivity;
import com.vallenix.android.uni.ui.UniUbbView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** An exercise the app makes is the one record its report, the history, the statistics and the progress read (P11, R1-R6, Pr6, Pr9). */
public class ExerciseRecordsTest extends BackendTestCase {

    /** A question of course 2 on the keypoint, of a difficulty of the keypoint's id. */
    private static Object question(int keypointId, String content, String... options) {
        // Every question goes into course 2, and the map is then tagged with the keypoint. Its
        // difficulty is set equal to the keypoint id, so an exercise's average difficulty follows
        // from the keypoints chosen: questions on keypoints 1 and 2 give (1+2)/2 = 1.5, which the
        // history row expects.
        Map<String, Object> q = backend.exerciseQuestions.addQuestion(2, null, content, options, 0);
        q.put("keypointId", keypointId);
        q.put("difficulty", keypointId);
        return q.get("id");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the screen the activity started last. */
    private <T extends Activity> T next(Class<T> type) {
        // Takes the intent of the most recent start and fails unless it targets type. It then
        // builds that activity from the intent, so extras reach the new screen exactly as the app
        // sent them.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next).get();
    }

    @Test
    public void aKeypointPractisedAndHandedInShowsInItsReportHistoryStatisticsAndProgress() throws Exception {
        // Exercise records accumulate in the backend, so starting fresh is what lets index 0 below
        // be the exercise this test makes.
        freshBackend();
        int me = logIn("小明").id;
        backend.reports.keypoints.put(1, map("id", 1, "name", "函数", "questionCount", 1, "courseId", 2));
        // Keypoint 2 has parentId 1, so it hangs under keypoint 1, and the tree's top level holds
        // only keypoints 1 and 3.
        backend.reports.keypoints.put(2, map("id", 2, "name", "一次函数", "parentId", 1, "questionCount", 1, "courseId", 2));
        backend.reports.keypoints.put(3, map("id", 3, "name", "几何", "questionCount", 1, "courseId", 2));
        Object first = question(1, "1+1=?", "二", "三");
        Object second = question(2, "2+2=?", "四", "五");
        // A question on an unrelated keypoint, which must stay out of the exercise.
        question(3, "三角形内角和？", "180度", "360度");
        KeypointTreeActivity tree = launch(KeypointTreeActivity.class, new Intent().putExtra(KeypointTreeActivity.EXTRA_COURSE_ID, 2)).get();
        ListView keypoints = (ListView) tree.findViewById(R.id.keypoint_tree_list);
        // The tree loads asynchronously; two top-level rows mean both root keypoints have arrived.
        await(() -> keypoints.getAdapter().getCount() == 2);
        ((KeypointTreeNodeView) keypoints.getAdapter().getView(0, null, keypoints)).firstTab.performClick(); // 函数
        ExerciseActivity exercise = next(ExerciseActivity.class);
        // The exercise is created by a network call, so the test waits until the backend holds it.
        await(() -> backend.aboutAndHistory.exercises.size() == 1);
        Map<String, Object> made = backend.aboutAndHistory.exercises.get(0);
        // Practising a keypoint takes its own questions and those of its children, in that order.
        assertEquals(Arrays.asList(first, second), made.get("questionIds")); // 函数 and below, not 几何
        assertEquals(2, made.get("questionCount"));
        // The first option of each question is the right one, so this gives one right answer out
        // of two.
        choose(exercise, "二", 0); // right
        choose(exercise, "五", 1); // wrong
        // The submit click is repeated inside the wait, with a 20 second limit, because each click
        // only warns until the answers have been saved; the loop ends once the backend marks the
        // exercise submitted.
        await(20, () -> {
            exercise.findViewById(R.id.exercise_submit).performClick(); // warns until both answers are back
            return Boolean.TRUE.equals(made.get("submitted"));
        });
        await(exercise::isFinishing);
        // A wrong answer must also put the question into the user's marked-wrong items.
        assertEquals(true, backend.markedQuestions.questionItem(me, (Integer) second).get("wrong")); // 错题

        ReportActivity report = next(ReportActivity.class);
        await(20, () -> report.getSupportFragmentManager().findFragmentById(R.id.report_container) != null);
        // Both values come from the submitted exercise; the delta of 0 makes the score an exact
        // match.
        assertEquals(5, report.getReport().getScore(), 0);
        assertEquals(1, report.getReport().getCorrectCount());
        ListView tree2 = ((ReportTreeFragmentBase) report.getSupportFragmentManager().findFragmentById(R.id.report_container)).treeView;
        // Row 1 of the report tree holds the answer card. The second cell of its first line is the
        // second question, which the solution screen must open at.
        ViewGroup card = (ViewGroup) tree2.getAdapter().getView(1, null, tree2).findViewById(R.id.answer_card);
        ((ViewGroup) card.getChildAt(0)).getChildAt(1).performClick();
        SolutionActivity solution = next(SolutionActivity.class);
        // The right option, the first one, is shown as A once the solution has rendered.
        await(20, () -> find(solution.getWindow().getDecorView(), UniUbbView.class, v -> v.getText().toString().equals("正确答案是A")) != null);
        assertEquals(second, solution.getCurrentQuestionId());

        // The tree screen is still alive, and its root row must now count both questions of 函数 and
        // its child as done. getView is called with no view to reuse, so each poll reads a freshly
        // bound row.
        await(20, () -> ((KeypointTreeNodeView) keypoints.getAdapter().getView(0, null, keypoints)).countText.getText().toString().equals("2/2"));
        MainActivity home = launch(MainActivity.class, null).get();
        home.findViewById(R.id.main_tab_mine).performClick();
        home.findViewById(R.id.mine_history_item).performClick();
        ListView history = (ListView) next(com.vallenix.android.s.activity.misc.ExerciseHistoryActivity.class).findViewById(R.id.list_view);
        // Waits until row 1, which the assertions read, is in the list.
        await(20, () -> history.getCount() > 1);
        View row = history.getAdapter().getView(1, null, history);
        assertEquals("函数练习", text(row, R.id.subtitle));
        // Only the end of the description is fixed: difficulty 1.5 from keypoints 1 and 2, two
        // questions and one right.
        assertEquals(true, text(row, R.id.section_desc).endsWith("，难度1.5，共2道，做对1道"));
        home.findViewById(R.id.mine_answer_item).performClick();
        ListView statistics = (ListView) next(ExerciseStatisticsActivity.class).findViewById(R.id.statistics_list);
        // All questions are in course 2, so the statistics hold a single subject row.
        await(() -> statistics.getAdapter().getCount() == 1);
        SubjectStatisticsItemView maths = (SubjectStatisticsItemView) statistics.getAdapter().getView(0, null, statistics);
        assertEquals("做题 2 道", maths.answerCountText.getText().toString());
        // One right out of two answered gives 50%.
        assertEquals("正确率 50%", maths.accuracyText.getText().toString());
    }

    /** A task's exercise handed in is the task's result; a paper's started from the estimate screen marks its estimate. */
    @Test
    public void handingInATaskSetsItsResultAndAnEstimatedPaperItsEstimate() throws Exception {
        int me = logIn("小明").id;
        // Keypoint 0 gives the question difficulty 0; only its id matters here.
        Object q = question(0, "1+1=?", "二", "三");
        backend.reports.tasks.put(8, map("id", 8, "topicId", 1, "questionIds", Arrays.asList(q)));
        Map<String, Object> paper = backend.papers.addPaper("期中数学", 2, 8, "八年级上", "2023-11-01", "北京");
        paper.put("questionIds", Arrays.asList(q));
        // A single mark that starts uncounted with an empty result; submitting the paper's
        // exercise must count it and fill in its result.
        List<List<Map<String, Object>>> marks = Arrays.asList(Arrays.asList(map("score", 6, "counted", false, "estimateResult", "")));
        backend.papers.addEstimate(me, (Integer) paper.get("id"), "理科", marks);
        // Each pass creates an exercise from one form and then answers and submits the newest
        // exercise in the backend's list. That is why create, answer and submit must stay together
        // in one pass.
        for (Map<String, Object> form : Arrays.asList(map("type", "task", "taskId", 8), map("type", "paper", "paperId", paper.get("id")))) {
            new BasePostApi(Config.getInstance().getUrl("/courses/2/exercises?from=2"), form) { }.syncCall();
            String url = "/courses/2/exercises/" + backend.aboutAndHistory.exercises.get(backend.aboutAndHistory.exercises.size() - 1).get("id");
            // Answer "0" is the first option, the right one.
            new BasePostApi(Config.getInstance().getUrl(url + "/answers"), map("questionId", q, "answer", "0")) { }.syncCall();
            new BasePostApi(Config.getInstance().getUrl(url + "/submit"), map()) { }.syncCall();
        }
        // Task results are keyed by user, then by task id; one right out of one gives 1.0.
        assertEquals(1.0, backend.topics.results.get(me).get(8), 0);
        // The marks list passed to addEstimate is asserted here, so the estimate must be updated
        // in that very object.
        assertEquals(map("score", 6, "counted", true, "estimateResult", "6"), marks.get(0).get(0));
    }
}
