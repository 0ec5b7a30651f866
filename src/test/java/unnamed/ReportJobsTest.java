/*
 * Exercises the report screens against a StandInBackend that is started once for the class and
 * seeded with a two-level keypoint tree: 函数 with children 11 and 12, and 数列 as a second root. Each
 * test logs a user in, records handed-in exercises through exercise(), then opens ReportActivity
 * through open() and reads text, counts and started intents from the fragment it places in
 * report_container. Every answer's right answer is "A" and each right answer is worth 5 points,
 * and keypoint figures roll up to their root, which is where most of the expected numbers come
 * from. Backend loading is asynchronous, so views are read only after await() sees them filled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.misc.ExerciseHistoryActivity;
import com.vallenix.android.s.report.activity.ReportActivity;
import com.vallenix.android.s.ui.report.CapacityPanel;
import com.vallenix.android.uni.data.exercise.ExerciseTuple;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.StandInBackend;

/** Jobs R1-R6 (exercise reports) against the stand-in backend, and the rules they rest on. */
public class ReportJobsTest extends BackendTestCase {
    /**
     * Static and incremented on every use, so each extra account gets a phone number that no
     * earlier test in the class has used.
     */
    private static long phone = 13700000000L;
    private Accounts.Account user;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, so the keypoints seeded here stay visible to every
        // test.
        backend = new StandInBackend(0).start();
        kp(1, "函数", null);
        kp(11, "二次函数", 1);
        kp(12, "指数函数", 1);
        kp(2, "数列", null);
    }

    @Before
    public void logIn() {
        // Runs before each test; the returned account is the one whose exercises exercise()
        // records and whose reports open() asks for.
        user = logIn("小红");
    }

    /**
     * Writes the keypoint straight into the backend's report store; a null parentId makes it a
     * root, the level under which the report panels and trees group answers.
     */
    private static void kp(int id, String name, Integer parentId) {
        Map<String, Object> k = new LinkedHashMap<String, Object>();
        k.put("id", id);
        k.put("name", name);
        k.put("parentId", parentId);
        backend.reports.keypoints.put(id, k);
    }

    /** An answer to question q on keypoint k: given "A" or "" (none); the right answer is "A". */
    private static Map<String, Object> a(int q, int k, String given) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("questionId", q);
        a.put("keypointId", k);
        a.put("answer", given);
        a.put("correctAnswer", "A");
        return a;
    }

    /** Records a handed-in exercise of user u of course 2; extra: key, value pairs. */
    private static Map<String, Object> exercise(int u, String type, List<Map<String, Object>> answers, Object... extra) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("title", "函数练习");
        e.put("courseId", 2);
        e.put("subjectId", 2);
        e.put("difficulty", 3.0);
        e.put("submitted", true);
        e.put("type", type);
        e.put("elapsedTime", 600);
        e.put("answers", answers);
        // Extras are read as key, value pairs and written after the defaults, so they override
        // them, as with "submitted", false; an odd count throws on extra[i + 1], and a key that is
        // not a String throws on the cast.
        for (int i = 0; i < extra.length; i += 2) {
            e.put((String) extra[i], extra[i + 1]);
        }
        // The returned record carries the "id" that open(), the intents and the assertions use.
        return backend.aboutAndHistory.addExercise(u, e);
    }

    /** Opens the report of exercise e and waits for its page. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(Map<String, Object> e, final ReportActivity[] holder) throws Exception {
        // The course and exercise id are read back from the stored record, so the intent addresses
        // exactly the exercise just added.
        Intent intent = ReportActivity.intent(org.robolectric.RuntimeEnvironment.getApplication(), (Integer) e.get("courseId"),
                ((Number) e.get("id")).longValue());
        final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Handed back through the one-element array because the return value is the fragment,
        // while tests also need the activity for its started intents and fragment manager.
        holder[0] = activity;
        // Waits until a fragment sits in report_container and has built its view, since the report
        // is chosen and filled only after the backend answers; the idle that follows runs any work
        // posted while the page was building.
        await(20, () -> activity.getSupportFragmentManager().findFragmentById(R.id.report_container) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.report_container).getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // An unchecked cast to whatever fragment type the caller assigns it to, so a report of
        // another kind fails there with a ClassCastException.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.report_container);
    }

    /** The numbered cells of an answer card. */
    private static int cells(View card) {
        int n = 0;
        // Assumes every child of the card is a row ViewGroup and counts only TextView cells, so
        // other views in a row are skipped.
        for (int r = 0; r < ((ViewGroup) card).getChildCount(); r++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) card).getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                n += row.getChildAt(c) instanceof TextView ? 1 : 0;
            }
        }
        return n;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void r1ATopicTaskReportShowsScoreKeypointsRecommendedTopicAndComments() throws Exception {
        // Topic 5, task 9 recommending topic 5, and four comments on task 9 are stored before the
        // exercise, because the report looks them up through the exercise's taskId.
        Map<String, Object> topic = new LinkedHashMap<String, Object>();
        topic.put("id", 5);
        topic.put("title", "函数专题");
        backend.reports.topics.put(5, topic);
        Map<String, Object> task = new LinkedHashMap<String, Object>();
        task.put("id", 9);
        task.put("topicId", 5);
        task.put("recommendTopicId", 5);
        backend.reports.tasks.put(9, task);
        List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
        for (int i = 1; i <= 4; i++) {
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("nickname", "同学" + i);
            c.put("content", "第" + i + "条评论");
            comments.add(c);
        }
        backend.reports.comments.put(9, comments);
        // Questions 1 and 3 are right and question 2 is wrong, giving 2 of 3 right, 67%, and 10 of
        // 15 points; questions 1 and 2 on 11 roll up to 函数 and question 3 sits on 数列, hence a
        // panel with a title and two rows.
        Map<String, Object> e = exercise(user.id, "task", Arrays.asList(a(1, 11, "A"), a(2, 11, "B"), a(3, 2, "A")), "taskId", 9);

        ReportActivity[] activity = new ReportActivity[1];
        ExerciseReportFragment report = open(e, activity);
        View view = report.getView();
        // Comments arrive after the rest of the page, so the test waits for their block before
        // reading anything.
        await(20, () -> report.commentContainer.getChildCount() == 1);
        assertEquals("练习报告", text(view, R.id.back_bar_title));
        assertEquals("10分（满分15）", text(view, R.id.header_score));
        assertEquals("答对2/3题，正确率67%", text(view, R.id.header_correct));
        CapacityPanel keypoints = (CapacityPanel) view.findViewById(R.id.header_capacity_panel);
        assertEquals(3, keypoints.getChildCount()); // the title, 函数, 数列
        assertEquals("函数专题", text(view.findViewById(R.id.recommend_section), R.id.title));
        View comment = report.commentContainer.getChildAt(0);
        assertEquals("全部评论（4）", text(comment, R.id.more_text));
        // Four comments exist but only three are listed; the total, 4, goes into the more link
        // instead.
        assertEquals(3, ((android.view.ViewGroup) comment.findViewById(R.id.comment_list)).getChildCount());
        assertEquals("第4条评论", text(comment, R.id.comment_content)); // the newest first
        comment.findViewById(R.id.more_text).performClick();
        // The more link starts an activity carrying the task id, 9.
        assertEquals(9, shadowOf(activity[0]).getNextStartedActivity().getIntExtra("task_id", 0));

        view.findViewById(R.id.bar_second_button).performClick(); // collect the task
        // Collecting is confirmed in three steps: first on the backend record, then by the toast,
        // and last by the report view that the page logs for this exercise id.
        await(20, () -> backend.reports.collected.containsKey(user.id));
        assertTrue(backend.reports.collected.get(user.id).contains(9));
        await(20, () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        await(20, () -> backend.reports.reportViews.stream().anyMatch(v -> v.get("exerciseId").equals(e.get("id"))));
    }

    @Test
    public void aHistoryRowOpensItsReport() throws Exception {
        Map<String, Object> e = exercise(user.id, "keypoint", Arrays.asList(a(1, 11, "A")));
        final ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.list_view);
        // Waits for more than one row, since position 0 is a section header and the exercise
        // itself is row 1.
        await(20, () -> list.getCount() > 1);
        list.performItemClick(null, 0, 0); // the section header: nothing
        assertEquals(null, shadowOf(history).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the exercise id and course 2 that exercise() stored.
        assertEquals(((Number) e.get("id")).longValue(), started.getLongExtra(ReportActivity.EXTRA_EXERCISE_ID, 0));
        assertEquals(2, started.getIntExtra(ReportActivity.EXTRA_COURSE_ID, 0));
    }

    /** A bingo exercise on 二次函数 after one that got it wrong: capacity 0 to 2.5. */
    private BingoReportFragment openBingo(ReportActivity[] activity) throws Exception {
        // Recorded before the bingo so that its before and after figures differ: first 0 of 2
        // right on 11, then 2 of 2 in the bingo.
        exercise(user.id, "keypoint", Arrays.asList(a(1, 11, "B"), a(2, 11, "B")));
        Map<String, Object> e = exercise(user.id, "bingo", Arrays.asList(a(3, 11, "A"), a(4, 11, "A")));
        return open(e, activity);
    }

    @Test
    public void r2ABingoReportShowsTheScoreChangeAndHasNoMoreToRecommend() throws Exception {
        ReportActivity[] activity = new ReportActivity[1];
        BingoReportFragment report = openBingo(activity);
        View view = report.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.bingo_icon).getVisibility());
        // mean capacity 0 -> 2.5 (2 of 4 right), as a 0-100 score: 0 -> 50
        assertEquals("+ 50", text(view, R.id.bingo_score));
        // One cell for each of the bingo's two questions.
        assertEquals(2, cells(view.findViewById(R.id.report_answer_card)));
        // Waits until the recommendation lookup has filled recommendTuples, so the click below
        // acts on its result.
        await(20, () -> report.recommendTuples != null);
        view.findViewById(R.id.book_recommend).performClick(); // all right: nothing to recommend
        assertEquals("当前考点下没有更多练习题目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void r6TheCapacityDetailsListEachKeypointBeforeAndAfter() throws Exception {
        ReportActivity[] activity = new ReportActivity[1];
        BingoReportFragment report = openBingo(activity);
        // The finish button opens ExerciseReportDialog, which is then looked up by its class-name
        // tag once idle() has run the fragment transaction.
        report.getView().findViewById(R.id.btn_bingo_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExerciseReportDialog dialog = (ExerciseReportDialog) activity[0].getSupportFragmentManager()
                .findFragmentByTag(ExerciseReportDialog.class.getName());
        CapacityPanel panel = (CapacityPanel) dialog.getDialog().findViewById(R.id.capacityPanel);
        assertEquals("各章节能力值", ((TextView) panel.getChildAt(0)).getText().toString());
        // A title and one row only, since both bingo questions sit on 11 and roll up to the single
        // root 函数; the row keeps the old capacity, 0, in oldCapacityBar and the new one, 2.5, in
        // capacity_progress.
        assertEquals(2, panel.getChildCount());
        ReportKeypointView row = (ReportKeypointView) panel.getChildAt(1);
        assertEquals("函数", text(row, R.id.name_text));
        assertEquals(0.0, row.oldCapacityBar.getCapacity(), 0.001);
        assertEquals(2.5, ((com.vallenix.android.s.ui.report.CapacityProgress) row.findViewById(R.id.capacity_progress))
                .getCapacity(), 0.001);
        dialog.getDialog().findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After close and idle the dialog fragment is removed from the manager, not merely hidden.
        assertEquals(null, activity[0].getSupportFragmentManager().findFragmentByTag(ExerciseReportDialog.class.getName()));
    }

    /** R2, R3, R6 on the seeded account's own bingo and jam: the jam ranks it among its classmates, 能力详情 opens. */
    @Test
    public void theSeededAccountsJamAndBingoReportsAreWorkedOutFromItsRecords() throws Exception {
        // Uses the account the backend seeds instead of the per-test user; its session is
        // registered both in the backend and in AccountManager, so report requests are made as
        // that account.
        Accounts.Account me = backend.accounts.find("13800138000");
        backend.accounts.sessions.put("sid-" + me.id, me.id);
        AccountManager.setSessionId("sid-" + me.id);
        // Keyed by exercise type; a later record of the same type replaces an earlier one, so each
        // type maps to the last of its kind in the backend's list.
        Map<Object, Map<String, Object>> mine = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> e : backend.aboutAndHistory.exercises) {
            if (me.id == ((Number) e.get("userId")).intValue()) {
                mine.put(e.get("type"), e);
            }
        }
        ReportActivity[] activity = new ReportActivity[1];
        View jam = ((Fragment) open(mine.get("jam"), activity)).getView();
        // The four jam figures are joined into one string, so a mismatch shows all of them at
        // once.
        assertEquals("No.2 15 20 12.5", text(jam, R.id.rank_text) + " " + text(jam, R.id.my_score) + " "
                + text(jam, R.id.max_score) + " " + text(jam, R.id.avg_score));
        BingoReportFragment bingo = open(mine.get("bingo"), activity);
        // The bingo's capacity details are reached through the finish button, as in the r6 test.
        bingo.getView().findViewById(R.id.btn_bingo_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExerciseReportDialog dialog = (ExerciseReportDialog) activity[0].getSupportFragmentManager()
                .findFragmentByTag(ExerciseReportDialog.class.getName());
        assertEquals(3, ((ViewGroup) dialog.getDialog().findViewById(R.id.capacityPanel)).getChildCount()); // title, 数与式, 函数
    }

    @Test
    public void r3AJamReportShowsRankScoreAverageAndBestInTheirOwnFields() throws Exception {
        // Each other account answers its first score questions right and the rest wrong.
        for (int score : new int[] {3, 1}) { // two others: 15 and 5 points
            // phone++ gives each account a fresh number.
            Accounts.Account other = backend.accounts.addUser(String.valueOf(phone++), "secret1");
            List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
            for (int q = 0; q < 4; q++) {
                answers.add(a(q, 11, q < score ? "A" : "B"));
            }
            // All three exercises share jamId 7, so they are ranked together.
            exercise(other.id, "jam", answers, "jamId", 7);
        }
        Map<String, Object> e = exercise(user.id, "jam", Arrays.asList(a(0, 11, "A"), a(1, 11, "A"), a(2, 11, "B"),
                a(3, 11, "B")), "jamId", 7); // 10 points

        ReportActivity[] activity = new ReportActivity[1];
        JamReportFragment report = open(e, activity);
        View view = report.getView();
        assertEquals("小红", text(view, R.id.user_nickname));
        // Scores of 15, 10 and 5 put the user second; the best is 15, the mean (15 + 10 + 5) / 3
        // is 10, and beating one of the two others gives 50%.
        assertEquals("No.2", text(view, R.id.rank_text));
        assertEquals("10", text(view, R.id.my_score));
        assertEquals("15", text(view, R.id.max_score));
        assertEquals("10", text(view, R.id.avg_score));
        assertEquals("50%", text(view, R.id.beat_rate));
        assertEquals(4, cells(view.findViewById(R.id.answerCard)));
    }

    @Test
    public void r4RecommendedSetsWeakestFirstAndStartingOneClosesTheReport() throws Exception {
        // Keypoint 11 has 1 of 2 right, keypoint 12 has 0 of 2 (one wrong, one unanswered) and
        // question 5 on 数列 is right, so weakest first puts 12, 指数函数, ahead of 11.
        Map<String, Object> e = exercise(user.id, "paper", Arrays.asList(a(1, 11, "B"), a(2, 11, "A"), a(3, 12, "B"),
                a(4, 12, ""), a(5, 2, "A")));
        // Questions 3 and 4 are stored with difficulty 2 and 3, whose mean, 2.5, appears in the
        // meta line.
        backend.exerciseQuestions.questions.add(map("id", 3, "courseId", 9, "difficulty", 2));
        backend.exerciseQuestions.questions.add(map("id", 4, "courseId", 9, "difficulty", 3));

        ReportActivity[] activity = new ReportActivity[1];
        RecommendReportFragment report = open(e, activity);
        // Waits until the recommended sets have been added.
        await(20, () -> report.recommendContainer2.getChildCount() == 1);
        ExerciseTupleListView sets = (ExerciseTupleListView) report.recommendContainer2.getChildAt(0);
        ExerciseTupleView first = (ExerciseTupleView) sets.getChildAt(2); // after the title and its divider
        assertEquals("指数函数专项练习", first.titleView.getText().toString()); // 0 of 2 right
        assertEquals("本次答对0/2题", first.descriptionView.getText().toString());
        assertEquals("共2小题  难度2.5", first.metaView.getText().toString());
        // The second set sits two children further on, at 4.
        assertEquals("二次函数专项练习", ((ExerciseTupleView) sets.getChildAt(4)).titleView.getText().toString());

        first.performClick();
        Intent started = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(ExerciseLauncher.EXERCISE_ACTIVITY, started.getComponent().getClassName());
        String form = started.getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM);
        // Starting a set launches the exercise screen with a create form for a recommend exercise
        // over the set's question ids, 3 and 4, on keypoint 12; the report then finishes.
        assertTrue(form, form.contains("\"type\":\"recommend\"") && form.contains("\"questionIds\":[3,4]")
                && form.contains("\"keypointId\":12"));
        assertTrue(activity[0].isFinishing());

        // A tuple parsed with only a name has no question id list, yet the form still carries an
        // empty array rather than leaving the key out.
        ExerciseTupleListView noIds = new ExerciseTupleListView(activity[0]); // a set without its id list
        noIds.setExercises(2, 0, Arrays.asList(JsonMapper.fromJson("{name:'空'}", ExerciseTuple.class)));
        noIds.getChildAt(2).performClick();
        form = shadowOf(activity[0]).getNextStartedActivity().getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM);
        assertTrue(form, form.contains("\"questionIds\":[]"));
    }

    @Test
    public void r5AKeypointTreeReportListsRootsThatExpandIntoTheirKeypoints() throws Exception {
        // Three answers fall under 函数 (1 and 3 right, 2 wrong) and one unanswered under 数列, so the
        // collapsed tree has two rows and 函数 reads 3 questions, 2 right, 67%.
        Map<String, Object> e = exercise(user.id, "keypoint", Arrays.asList(a(1, 11, "A"), a(2, 11, "B"), a(3, 12, "A"),
                a(4, 2, "")));

        ReportActivity[] activity = new ReportActivity[1];
        ReportTreeFragmentBase report = open(e, activity);
        ListView tree = report.treeView;
        // Header and footer views are subtracted, so counts and adapter positions refer to tree
        // nodes only.
        int headers = tree.getHeaderViewsCount();
        assertEquals(2, tree.getCount() - headers - tree.getFooterViewsCount()); // 函数, 数列
        View root = tree.getAdapter().getView(headers, null, tree);
        assertEquals("函数", text(root, R.id.tree_node_title));
        assertEquals("共3题，答对2题，正确率67%", text(root, R.id.tree_node_stats));

        // Expanding 函数 inserts its two children below it, giving the 4 rows 函数, 二次函数, 指数函数 and 数列;
        // headers + 3 is therefore 数列, with its one unanswered question.
        tree.performItemClick(root, headers, 0);
        assertEquals(4, tree.getCount() - headers - tree.getFooterViewsCount());
        assertEquals("指数函数", text(tree.getAdapter().getView(headers + 2, null, tree), R.id.tree_node_title));
        assertEquals("共1题，答对0题，正确率0%", text(tree.getAdapter().getView(headers + 3, null, tree), R.id.tree_node_stats));
    }

    @Test
    public void r5AChapterReportSummarisesScoreRatesAndTheAnswerSheet() throws Exception {
        // An earlier attempt at the same paperId 3, all three right for 15 points, gives the
        // statistics a second score to average and rank against.
        exercise(user.id, "chapter", Arrays.asList(a(1, 11, "A"), a(2, 11, "A"), a(3, 12, "A")), "paperId", 3); // 15
        // Question 1 right, 2 wrong and 3 unanswered: 5 points, one each of right, wrong and
        // unanswered, and an accuracy of 1 in 3, shown as 33.
        Map<String, Object> e = exercise(user.id, "chapter", Arrays.asList(a(1, 11, "A"), a(2, 11, "B"), a(3, 12, "")),
                "paperId", 3, "submitted", true); // 5 points

        ReportActivity[] activity = new ReportActivity[1];
        TreeReportFragment report = open(e, activity);
        ListView tree = report.treeView;
        View summary = tree.getAdapter().getView(1, null, tree); // after the title
        assertEquals("5", text(summary, R.id.score_text));
        assertEquals("共3题，答对1题，答错1题，未作答1题", text(summary, R.id.summary_text));
        assertEquals("33", text(summary.findViewById(R.id.stat_accuracy), R.id.stat_value));
        assertEquals("10", text(summary.findViewById(R.id.stat_score), R.id.stat_value)); // (15 + 5) / 2
        assertEquals("50", text(summary.findViewById(R.id.stat_rank), R.id.stat_value)); // 1 of 2 no higher
        // The answer sheet sits in the last adapter row, with one cell per question.
        View footer = tree.getAdapter().getView(tree.getCount() - 1, null, tree);
        assertEquals(3, cells(footer.findViewById(R.id.chapter_answer_card)));
    }

    @Test
    public void unfinishedAnswersAreCountedApartAndAReportOfAnotherUsersExerciseIsRefused() throws Exception {
        // With submitted set to false, the summary counts the unanswered question as unfinished
        // rather than unanswered.
        Map<String, Object> e = exercise(user.id, "chapter", Arrays.asList(a(1, 11, "A"), a(2, 11, "")), "submitted", false);
        ReportActivity[] activity = new ReportActivity[1];
        TreeReportFragment report = open(e, activity);
        assertEquals("共2题，答对1题，答错0题，未完成1题",
                text(report.treeView.getAdapter().getView(1, null, report.treeView), R.id.summary_text));

        Accounts.Account other = backend.accounts.addUser(String.valueOf(phone++), "secret1");
        Map<String, Object> theirs = exercise(other.id, "keypoint", Arrays.asList(a(1, 11, "A")));
        // The report asked for here belongs to another account while the test user is logged in;
        // the activity is expected to finish by itself with the load-failure toast.
        Intent intent = ReportActivity.intent(org.robolectric.RuntimeEnvironment.getApplication(), 2,
                ((Number) theirs.get("id")).longValue());
        final ReportActivity refused = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        await(20, refused::isFinishing);
        assertEquals("报告加载失败", ShadowToast.getTextOfLatestToast());
    }
}
