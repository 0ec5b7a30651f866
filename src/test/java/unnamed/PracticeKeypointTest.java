/*
 * Checks the keypoint tree screen: which keypoints it lists for a course, the progress each row
 * shows from the user's submitted exercises, expanding rows, starting a practice, and browsing
 * sub-keypoints. The @Before seeds a two-level tree for course 2 and exercises for this user and
 * another. The main test walks from the home tab through the practice subject grid into the tree,
 * launching each screen from the intent the previous one started. A second test feeds keypoints
 * straight into an adapter, and a third checks the refusal paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.KeypointTreeActivity;
import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.practice.PracticeSubjectListActivity;
import com.vallenix.android.s.data.keypoint.Keypoint;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Accounts;

/** Pr6: keypoint trees with the user's progress, against the stand-in backend. */
public class PracticeKeypointTest extends BackendTestCase {
    /**
     * The logged-in account whose exercises give the tree its progress.
     */
    private Accounts.Account me;

    @Before
    public void seed() throws Exception {
        freshBackend();
        me = logIn("小明");
        // Keypoint 1 and its children 2 and 3 form the course-2 tree; the children carry no course
        // id yet appear under it, while keypoint 4 belongs to course 3.
        keypoint(1, null, "函数", 4, 2);
        keypoint(2, 1, "一次函数", 6, null);
        // Marked giantOnly with 0 questions, for the label and disabled practice button checked
        // below.
        keypoint(3, 1, "二次函数", 0, null).put("giantOnly", true);
        keypoint(4, null, "几何", 5, 3);
        // In course 2 this user answers question 1 right twice, question 2 wrong, and leaves
        // question 3 empty. The root reads 2 of 4 + 6 + 0 = 10, so a repeated question counts once
        // and a blank answer not at all. The course-3 and other-user exercises add nothing.
        exercise(me.id, 2, answer(1, 2, "A"), answer(2, 2, "B"), answer(3, 1, ""));
        exercise(me.id, 2, answer(1, 2, "A"));
        exercise(me.id, 3, answer(5, 2, "A"));
        exercise(me.id + 1, 2, answer(6, 1, "A"));
    }

    private Map<String, Object> keypoint(int id, Integer parent, String name, int questions, Integer course) {
        // Stores the keypoint under its id and returns the same map, so callers can add fields
        // such as giantOnly.
        Map<String, Object> k = map("id", id, "parentId", parent, "name", name, "questionCount", questions, "courseId", course);
        backend.reports.keypoints.put(id, k);
        return k;
    }

    /**
     * Every correct answer is A, so A is right, any other letter wrong, and an empty string
     * unanswered.
     */
    private static Map<String, Object> answer(int question, int keypoint, String given) {
        return map("questionId", question, "keypointId", keypoint, "answer", given, "correctAnswer", "A");
    }

    @SafeVarargs
    private final void exercise(int userId, int courseId, Map<String, Object>... answers) {
        // Exercises are always marked submitted and keyed by course id, carrying the answers as a
        // list.
        backend.aboutAndHistory.addExercise(userId, map("courseId", courseId, "submitted", true, "answers", Arrays.asList(answers)));
    }

    /**
     * Waits until the tree list holds exactly the given number of rows and returns that list.
     */
    private static ListView await(KeypointTreeActivity activity, int rows) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.keypoint_tree_list);
        await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Reads the intent a practice action started, checks that it targets the exercise screen, and
     * returns the create form string, which the tests search for a keypoint id.
     */
    private static String createForm(KeypointTreeActivity activity) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseLauncher.EXERCISE_ACTIVITY, opened.getComponent().getClassName());
        return opened.getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM);
    }

    /**
     * Pr6: my practice subjects lead to a course's keypoint tree, which shows my progress (distinct questions I answered right or wrong in
     * this course, of the keypoint's and its sub-keypoints' questions); a row opens its children;
     * the tabs practise a keypoint or browse its sub-keypoints, whose button practises one.
     */
    @Test
    public void keypointTreeShowsMyProgressAndOpensPracticeAndBrowsing() throws Exception {
        // The chosen subjects are 2 and 3, so the practice grid holds one row whose first item is
        // subject 2.
        backend.practiceCourses.chosenSubjects.put(me.id, Arrays.asList(2, 3));
        ActivityController<MainActivity> home = launch(MainActivity.class, null);
        home.get().findViewById(R.id.main_tab_practice).performClick();
        ActivityController<PracticeSubjectListActivity> s = launch(PracticeSubjectListActivity.class,
                shadowOf(home.get()).getNextStartedActivity());
        ViewGroup grid = (ViewGroup) s.get().findViewById(R.id.practice_subject_list);
        await(() -> grid.getChildCount() == 1);
        SubjectItemView maths = (SubjectItemView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        assertEquals("数学", maths.titleView.getText().toString());
        maths.performClick();
        ActivityController<KeypointTreeActivity> c = launch(KeypointTreeActivity.class,
                shadowOf(s.get()).getNextStartedActivity());
        s.pause().stop().destroy();
        // Among roots only keypoint 1 has course 2, so the tree starts with one row.
        ListView list = await(c.get(), 1);
        KeypointTreeNodeView root = (KeypointTreeNodeView) list.getAdapter().getView(0, null, list);
        assertEquals("函数", root.nameView.getText().toString());
        assertEquals("2/10", root.countText.getText().toString());
        assertEquals(View.VISIBLE, root.progressView.getVisibility());
        assertEquals(33, root.capacityView.getProgress());
        // Clicking the root expands it in place: the list grows to the root plus its two children.
        list.performItemClick(root, 0, 1);
        assertEquals(3, list.getAdapter().getCount());
        KeypointTreeNodeView giant = (KeypointTreeNodeView) list.getAdapter().getView(2, null, list);
        assertEquals("本考试只考大题", giant.giantOnlyLabel.getText().toString());
        assertEquals(View.VISIBLE, giant.giantOnlyLabel.getVisibility());
        assertEquals(View.GONE, giant.capacityView.getVisibility());
        ((KeypointTreeNodeView) list.getAdapter().getView(1, null, list)).firstTab.performClick();
        // Child row 1 is keypoint 2, and its first tab started a practice whose form names
        // keypoint 2.
        assertTrue(createForm(c.get()).contains("\"keypointId\":2"));
        // The root's second tab opens browsing of its sub-keypoints and is disabled once clicked.
        root.secondTab.performClick();
        assertEquals(false, root.secondTab.isEnabled());
        ActivityController<KeypointTreeActivity> b = launch(KeypointTreeActivity.class,
                shadowOf(c.get()).getNextStartedActivity());
        // Browsing lists both children; the giant-only one with 0 questions has its button
        // disabled, while keypoint 2's button starts a practice for it.
        ListView browse = await(b.get(), 2);
        KeypointItemView linear = (KeypointItemView) browse.getAdapter().getView(0, null, browse);
        KeypointItemView quadratic = (KeypointItemView) browse.getAdapter().getView(1, null, browse);
        assertEquals("一次函数  6道", ((android.widget.TextView) linear.findViewById(R.id.title)).getText().toString());
        assertEquals(false, quadratic.actionButton.isEnabled());
        linear.actionButton.performClick();
        assertTrue(createForm(b.get()).contains("\"keypointId\":2"));
    }

    /** Smart keypoints of request type 1 show their total, no bar; additional ones only a check, ticked when empty. */
    @Test
    public void requestTypeAndAdditionalKeypointsShowTheirOwnCounts() {
        // The activity only hosts the adapter; the keypoints come from the JSON below, not from
        // the backend.
        ActivityController<KeypointTreeActivity> c = launch(KeypointTreeActivity.class, null);
        KeypointAdapter adapter = new KeypointAdapter(c.get(), c.get());
        // Row a is smart with request type 1, 6 questions and 2 answered; row b is additional with
        // a count of 0.
        adapter.setKeypoints(JsonMapper.fromJson("[{id:1,name:'a',level:0,smart:true,requestType:1,count:6,answerCount:2},"
                + "{id:2,name:'b',level:0,additional:true,count:0}]", Keypoint[].class));
        KeypointTreeNodeView smart = (KeypointTreeNodeView) adapter.getView(0, null, null);
        // For request type 1 the count text is the total 6, not answered over total, and the
        // progress bar is hidden.
        assertEquals("6", smart.countText.getText().toString());
        assertEquals(View.GONE, smart.progressView.getVisibility());
        assertEquals("6道题", smart.countView.getText().toString());
        assertEquals(View.VISIBLE, smart.smartCheckView.getVisibility());
        KeypointTreeNodeView additional = (KeypointTreeNodeView) adapter.getView(1, null, null);
        assertEquals(View.GONE, additional.capacityView.getVisibility());
        // A count of 0 leaves the additional row ticked.
        assertEquals(true, additional.checkView.isChecked());
    }

    /** Without a session the tree is refused and the screen says it could not load; an unknown keypoint is 404. */
    @Test
    public void treeIsRefusedWithoutSessionAndForUnknownKeypoint() throws Exception {
        // Sets a session id the server does not know, so the tree request is refused and the
        // screen toasts a load failure.
        AccountManager.setSessionId("none");
        launch(KeypointTreeActivity.class, new Intent().putExtra(KeypointTreeActivity.EXTRA_COURSE_ID, 2));
        // The toast appears only after the failed request returns, so the test waits for any
        // toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // With this user's session cookie, asking for root 99, which was never seeded, gets 404.
        assertEquals(404, status("/courses/2/keypoint-tree?root=99", "sid=sid-" + me.id));
    }
}
