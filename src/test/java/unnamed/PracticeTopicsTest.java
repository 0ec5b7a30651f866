/*
 * Checks the topic screens: the topic list with subscribing, the topic detail with its leaderboard
 * and tasks, the subscribed task list with member-only tasks, and the task comment list. Topics 1
 * and 2 are put into the backend once for the class. Each test adds what else it needs by writing
 * backend maps directly, launches a screen, and waits for its list adapter to reach an expected
 * count. Rows are read through new adapter views. Rules the screens enforce are checked again by
 * calling the API classes directly and expecting an HttpStatusException with no backend change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.PracticeSubjectListActivity;
import com.vallenix.android.s.activity.practice.TopicDetailActivity;
import com.vallenix.android.s.activity.practice.TopicListActivity;
import com.vallenix.android.s.activity.practice.TopicTaskCommentActivity;
import com.vallenix.android.s.activity.practice.TopicTaskListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Accounts;

/** Practice topic jobs Pr1-Pr4 against the stand-in backend, and the rules they rest on. */
public class PracticeTopicsTest extends BackendTestCase {
    /**
     * Incremented on each use, so every extra user gets a distinct first argument to addUser.
     */
    private static long phone = 13900000000L;
    private Accounts.Account user;

    /**
     * Static and run once before any test, so topics 1 and 2 exist for all of them; topic 2 is
     * closed.
     */
    @BeforeClass
    public static void seedTopics() {
        topic(1, "函数专题", false);
        topic(2, "已关闭专题", true);
    }

    @Before
    public void logIn() {
        user = logIn("小红");
    }

    /**
     * Builds a topic whose description is derived from its title, with a fixed creator name, and
     * stores it under its id.
     */
    private static void topic(int id, String title, boolean closed) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", id);
        t.put("title", title);
        t.put("desc", title + "的介绍");
        t.put("closed", closed);
        t.put("creator", java.util.Collections.singletonMap("name", "王老师"));
        backend.reports.topics.put(id, t);
    }

    /**
     * Asks the adapter for a new view each time, so after an asynchronous update the row reflects
     * current data.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True only when the topic has a subscriber set and that set holds this user.
     */
    private boolean subscribed(int topicId) {
        Set<Integer> s = backend.topics.subscribers.get(topicId);
        return s != null && s.contains(user.id);
    }

    /** Pr1 from the practice screen's topics entry; a topic opens its detail (Pr2). */
    @Test
    public void pr1TopicListSubscribeThenUnsubscribe() throws Exception {
        // Opens the topic list from the practice screen's topics entry, launching it with the
        // intent that entry started.
        launch(PracticeSubjectListActivity.class, null).get().findViewById(R.id.practice_topics).performClick();
        TopicListActivity activity = launch(TopicListActivity.class, nextStarted()).get();
        final ListView list = (ListView) activity.findViewById(R.id.topic_list);
        await(20, () -> list.getAdapter().getCount() >= 2);
        View first = row(list, 0);
        assertEquals("函数专题", text(first, R.id.title));
        // Topic 1 starts with no subscribers.
        assertEquals("0订阅", text(first, R.id.subscribed_text));

        // Subscribing updates the count asynchronously, so the test waits on a new row until it
        // reads 1.
        first.findViewById(R.id.subscribe_icon).performClick();
        await(20, () -> text(row(list, 0), R.id.subscribed_text).equals("1订阅"));
        assertTrue(subscribed(1));

        // A second tap unsubscribes, bringing the count back to 0 and removing the user from the
        // backend's set.
        row(list, 0).findViewById(R.id.subscribe_icon).performClick();
        await(20, () -> text(row(list, 0), R.id.subscribed_text).equals("0订阅"));
        assertFalse(subscribed(1));
        // Tapping the row starts the detail screen for topic 1.
        row(list, 0).performClick();
        assertEquals(1, nextStarted().getIntExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));
    }

    @Test
    public void closedTopicCannotBeSubscribed() throws Exception {
        TopicListActivity activity = launch(TopicListActivity.class, null).get();
        final ListView list = (ListView) activity.findViewById(R.id.topic_list);
        await(20, () -> list.getAdapter().getCount() >= 2);
        // Row 1 is the closed topic 2; tapping its subscribe icon only toasts, once the main
        // looper has run.
        row(list, 1).findViewById(R.id.subscribe_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该专题已关闭", ShadowToast.getTextOfLatestToast());
        try {
            // Calling the subscribe API directly for the closed topic must fail with an HTTP
            // status and leave the user unsubscribed.
            new TopicSubscribeApi(2, true).syncCall();
            fail("closed topic subscribed");
        } catch (HttpStatusException e) {
            assertFalse(subscribed(2));
        }
    }

    /**
     * Puts a task under topic 1 with n comments, numbered 1 to n, whose nicknames and contents
     * carry the same number.
     */
    private static void comments(int taskId, int n) {
        Map<String, Object> task = new LinkedHashMap<String, Object>();
        task.put("id", taskId);
        task.put("topicId", 1);
        task.put("title", "任务" + taskId);
        backend.reports.tasks.put(taskId, task);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 1; i <= n; i++) {
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("id", i);
            c.put("nickname", "同学" + i);
            c.put("content", "第" + i + "条评论");
            list.add(c);
        }
        backend.reports.comments.put(taskId, list);
    }

    /**
     * Opens the comment screen for the task with CommentDelegate's action and waits until rows
     * load.
     */
    private ListView comments(int taskId) {
        Intent intent = new Intent(CommentDelegate.ACTION_COMMENTS).putExtra(TopicTaskCommentActivity.EXTRA_TASK_ID, taskId);
        final ListView list = (ListView) launch(TopicTaskCommentActivity.class, intent).get().findViewById(R.id.comment_list_view);
        await(20, () -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void pr4TaskCommentsShowAllNewestFirstWithTheirTotalAndTapShowsComment() throws Exception {
        // With four comments, the list shows all four with the newest, number 4, first, then a
        // summary row at index 4 giving the total of 4.
        comments(9, 4);
        ListView list = comments(9);
        assertEquals(5, list.getAdapter().getCount()); // all 4 (the report shows the latest 3) and a summary row
        View first = row(list, 0);
        assertEquals("同学4", text(first, R.id.comment_nickname));
        View summary = row(list, 4);
        assertEquals("共4条评论", text(summary, R.id.comment_total));
        assertEquals(View.GONE, summary.findViewById(R.id.comment_more).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.comment_content).getVisibility());
        // Binding a comment into the summary row's view must hide the total, so a reused view is
        // reset when bound.
        list.getAdapter().getView(0, summary, list); // a comment row on the summary row's view
        assertEquals(View.GONE, summary.findViewById(R.id.comment_total).getVisibility());
        // Tapping a comment toasts its nickname and content joined by a full-width colon.
        first.performClick();
        assertEquals("同学4：第4条评论", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds and stores a task and returns its map; the detail list shows the one with the larger
     * publishedTime first.
     */
    private static Map<String, Object> task(int id, int topicId, String title, int questions, long published) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", id);
        t.put("topicId", topicId);
        t.put("title", title);
        t.put("questionCount", questions);
        t.put("publishedTime", published);
        backend.reports.tasks.put(id, t);
        return t;
    }

    @Test
    public void pr2TopicDetailShowsHeaderLeaderboardAndTasks() throws Exception {
        // Topic 3 has task 31 with 10 questions, published at 1000, and task 32 with 20, published
        // at 2000.
        topic(3, "数列专题", false);
        task(31, 3, "数列一", 10, 1000L);
        task(32, 3, "数列二", 20, 2000L);
        // Another user subscribes and scores 1.0 on task 31; this user has 0.75 on task 32 but is
        // not subscribed yet.
        Accounts.Account other = backend.accounts.addUser(String.valueOf(phone++), "secret1");
        backend.topics.subscribers.put(3, new java.util.concurrent.ConcurrentSkipListSet<Integer>(java.util.Arrays.asList(other.id)));
        backend.topics.results.put(other.id, new java.util.HashMap<Integer, Double>(java.util.Collections.singletonMap(31, 1.0)));
        backend.topics.results.put(user.id, new java.util.HashMap<Integer, Double>(java.util.Collections.singletonMap(32, 0.75)));
        Intent intent = new Intent().putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 3);
        TopicDetailActivity activity = launch(TopicDetailActivity.class, intent).get();
        final ListView list = (ListView) activity.findViewById(R.id.topic_task_list);
        await(20, () -> list.getAdapter().getCount() == 6); // four headers and two tasks
        assertEquals("数列专题", text(activity.topicView, R.id.name));
        assertEquals("已发布任务（2）", text(activity.topicView, R.id.publish_task_count));
        assertEquals(View.GONE, activity.boardView.leaderBoardItem.getVisibility()); // not subscribed yet
        assertEquals(1, activity.boardList.getChildCount()); // the other subscriber
        // Row 4 is the newer task 32, showing this user's 0.75 as 75%.
        View newest = row(list, 4);
        assertEquals("数列二", text(newest, R.id.title));
        assertEquals("75%", text(newest, R.id.correct_rate));

        // Joining subscribes the user; detail.self is set once the reload finishes, and the join
        // button hides.
        activity.topicView.findViewById(R.id.join_button).performClick();
        await(20, () -> activity.detail.self != null);
        assertEquals(View.GONE, activity.topicView.findViewById(R.id.join_button).getVisibility());
        // 0.75 of 20 questions beats 1.0 of 10
        assertEquals("1", text(activity.boardView.leaderBoardItem, R.id.rank));
        // The score is rate times question count: 0.75 × 20 = 15 for this user, against 1.0 × 10 =
        // 10 for the other.
        assertEquals("15", text(activity.boardView.leaderBoardItem, R.id.score));
        // Both subscribers are now on the board, and the first entry, this user's, carries the
        // selected icon.
        assertEquals(2, activity.boardList.getChildCount());
        assertEquals(View.VISIBLE, activity.boardList.getChildAt(0).findViewById(R.id.selected_icon).getVisibility());
        assertEquals("10", text(activity.boardList.getChildAt(1), R.id.score));
        row(list, 4).performClick(); // practises the task
        // The started exercise's create form names task 32.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM).contains("\"taskId\":32"));
    }

    /**
     * Seeds topic 5 with a plain task and a newer member-only one, subscribes the user, and opens
     * the subscribed task list; row 0 is the topic's title row, row 1 the member-only task and row
     * 2 the plain one.
     */
    private ListView taskList() {
        topic(5, "几何专题", false);
        task(51, 5, "几何一", 5, 1000L);
        task(52, 5, "会员几何", 8, 2000L).put("memberOnly", true);
        // computeIfAbsent keeps any existing subscriber set for topic 5 and adds this user to it.
        backend.topics.subscribers.computeIfAbsent(5, k -> new java.util.concurrent.ConcurrentSkipListSet<Integer>()).add(user.id);
        final ListView list = (ListView) launch(TopicTaskListActivity.class, null).get().findViewById(R.id.topic_task_list_view);
        await(20, () -> list.getAdapter().getCount() == 3); // a title row and two tasks
        assertEquals("几何专题", text(row(list, 0), R.id.hint_text));
        assertEquals("几何一", text(row(list, 2), R.id.title));
        return list;
    }

    @Test
    public void pr3MemberOnlyTaskShowsPlaceholderToNonMember() throws Exception {
        ListView list = taskList();
        View locked = row(list, 1);
        // For a non-member, the member-only row shows a placeholder in place of its content, keeps
        // the action button, and logs a display event.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.placeholder).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.action_button).getVisibility());
        assertTrue(FrogStore.getInstance().getEvents().contains("TopicTaskList/SubscriptionDisplay/enter"));
        // the topic's own page leaves the member-only task out too
        assertEquals(1, ((com.vallenix.android.s.data.practice.TopicDetail) new TopicDetailApi(5).syncCall()).tasks.size());
    }

    @Test
    public void memberSeesMemberOnlyTask() throws Exception {
        // Membership is added before the list loads, so the member-only row binds as a normal
        // task.
        backend.topics.members.add(user.id);
        ListView list = taskList();
        View task = row(list, 1);
        assertEquals("会员几何", text(task, R.id.title));
        assertEquals(View.VISIBLE, task.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.placeholder).getVisibility());
        // A task with a topic shows its topic row on the card.
        assertEquals(View.VISIBLE, task.findViewById(R.id.topic_layout).getVisibility());
        // the card bound again to a task without a topic shows no topic row
        ((com.vallenix.android.s.ui.practice.TopicTaskAdapterItem) task).bindTask(
                JsonMapper.fromJson("{\"id\":9,\"title\":\"无专题\"}", com.vallenix.android.s.data.practice.TopicTask.class));
        assertEquals(View.GONE, task.findViewById(R.id.topic_layout).getVisibility());
    }
}
