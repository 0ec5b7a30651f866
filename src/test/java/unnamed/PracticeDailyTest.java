/*
 * Checks the home screen's daily-task section, the check-in comment screen it leads to, and the
 * per-course syllabus tip, using Robolectric against a backend seeded per test. Every test starts
 * from topic 7 and adds tasks under it. Subscribing the user to topic 7 and recording task results
 * decides which task home shows. Comment posting is checked at the send button, which stays
 * disabled for blank or 141-character text. It is also checked at the server, called directly to
 * show that nothing is stored for a blank comment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.practice.TopicTaskCommentActivity;
import com.vallenix.android.s.activity.practice.TopicTaskListActivity;
import com.vallenix.android.s.data.Course;
import com.vallenix.android.s.ui.practice.PracticeCourseBaseView;
import com.vallenix.android.s.ui.practice.SyllabusTipView;
import com.vallenix.android.s.ui.practice.TextInputAndSendView;
import com.vallenix.android.s.ui.practice.TopicTaskSectionView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Accounts;

/** Practice Pr10: the home screen's daily task and check-in comment, and the syllabus tip. */
public class PracticeDailyTest extends BackendTestCase {
    /**
     * Account from logIn(); its nickname is what posted comments carry.
     */
    private Accounts.Account me;

    /** A user of the backend, 小华, logged in as the app's user. */
    static Accounts.Account logIn() {
        // Calls the inherited one-argument logIn, then sets the nickname on the returned account,
        // which a posted comment's nickname field must match.
        Accounts.Account a = logIn("小华");
        a.nickname = "小华";
        return a;
    }

    @Before
    public void start() throws Exception {
        freshBackend();
        me = logIn();
        // Every task made by task() points at this topic id.
        backend.reports.topics.put(7, map("id", 7, "title", "每日一练"));
    }

    /**
     * Each task belongs to topic 7 and has 5 questions; only id and title vary.
     */
    private void task(int id, String title) {
        backend.reports.tasks.put(id, map("id", id, "topicId", 7, "title", title, "questionCount", 5));
    }

    /** Pr10: home shows my first task not done; checking in opens its comments, where I post one. */
    @Test
    public void dailyTaskCheckInPostsAComment() throws Exception {
        task(71, "第一天");
        task(72, "第二天");
        // Subscribing to topic 7 makes its tasks eligible for home; a result of 1.0 on task 72
        // marks it done, so the first task not done is 71.
        backend.topics.subscribers.put(7, new java.util.concurrent.ConcurrentSkipListSet<Integer>(java.util.Arrays.asList(me.id)));
        backend.topics.results.put(me.id, new java.util.HashMap<Integer, Double>(java.util.Collections.singletonMap(72, 1.0)));
        MainActivity home = launch(MainActivity.class, null).get();
        final TopicTaskSectionView section = (TopicTaskSectionView) home.findViewById(R.id.main_task_section);
        // The section loads asynchronously and stays hidden until a task arrives.
        await(20, () -> section.getVisibility() == View.VISIBLE);
        assertEquals("第一天", ((TextView) section.taskItem.findViewById(R.id.title)).getText().toString());
        section.findViewById(R.id.section_more_button).performClick();
        assertEquals(TopicTaskListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The action text starts the comment screen for the shown task, so its extra must carry
        // 71.
        section.actionText.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        home.finish();
        assertEquals(71, opened.getIntExtra(TopicTaskCommentActivity.EXTRA_TASK_ID, 0));

        TopicTaskCommentActivity page = launch(TopicTaskCommentActivity.class, opened).get();
        TextInputAndSendView input = (TextInputAndSendView) page.findViewById(R.id.comment_input);
        View send = input.findViewById(R.id.send_button);
        // Send stays disabled while the input is empty.
        assertFalse(send.isEnabled());
        input.inputEdit.setText("已打卡");
        assertTrue(send.isEnabled());
        send.performClick();
        final ListView list = (ListView) page.findViewById(R.id.comment_list_view);
        // Two rows appear: the one new comment and the list's summary row.
        await(20, () -> list.getAdapter().getCount() == 2);
        Map<String, Object> posted = backend.reports.comments.get(71).get(0);
        assertEquals("已打卡", posted.get("content"));
        assertEquals("小华", posted.get("nickname"));
        // A successful post clears the input.
        assertEquals("", input.inputEdit.getText().toString());
    }

    /** With no open task the section stays hidden until one is subscribed to and home shows again; blank or over-long comments are not sent, and the server refuses them. */
    @Test
    public void noOpenTaskHidesSectionAndBadCommentsAreRefused() throws Exception {
        task(73, "第三天");
        // Starts the shared helper with a non-null task, so the wait below proves home cleared it
        // when the user has no subscribed topic.
        DailyTaskHelper.getInstance().task = JsonMapper.fromJson("{}", com.vallenix.android.s.data.practice.TopicTask.class);
        org.robolectric.android.controller.ActivityController<MainActivity> c = launch(MainActivity.class, null);
        MainActivity home = c.get();
        await(20, () -> DailyTaskHelper.getInstance().task == null);
        assertEquals(View.GONE, home.findViewById(R.id.main_task_section).getVisibility());
        backend.topics.subscribers.put(7, new java.util.concurrent.ConcurrentSkipListSet<Integer>(java.util.Arrays.asList(me.id)));
        // Pausing and resuming reloads the daily task, which now finds task 73 through the new
        // subscription.
        c.pause().resume();
        await(20, () -> home.findViewById(R.id.main_task_section).getVisibility() == View.VISIBLE);
        home.finish();
        Intent intent = new Intent().putExtra(TopicTaskCommentActivity.EXTRA_TASK_ID, 73);
        TopicTaskCommentActivity page = launch(TopicTaskCommentActivity.class, intent).get();
        TextInputAndSendView input = (TextInputAndSendView) page.findViewById(R.id.comment_input);
        // Whitespace-only text keeps send disabled.
        input.inputEdit.setText("   ");
        assertFalse(input.findViewById(R.id.send_button).isEnabled());
        // 141 copies of one character also keep send disabled.
        input.inputEdit.setText(new String(new char[141]).replace('\0', '字'));
        assertFalse(input.findViewById(R.id.send_button).isEnabled());
        page.finish();
        try {
            // Posts a one-space comment straight to the server, bypassing the disabled button; the
            // server must answer with an error status and store no comment list for task 73.
            new BasePostApi(Config.getInstance().getUrl("/mission-task/73/comments"), map("content", " ")) { }.syncCall();
            fail("blank comment sent");
        } catch (com.vallenix.android.common.exception.HttpStatusException e) {
            assertEquals(null, backend.reports.comments.get(73));
        }
    }

    /** The syllabus tip shows until I close it for that course; other courses still show it. */
    @Test
    public void closedSyllabusTipStaysClosedForThatCourse() {
        // The tip view is bound directly, without an activity.
        SyllabusTipView tip = new SyllabusTipView(RuntimeEnvironment.getApplication());
        PracticeCourseBaseView.bindSyllabusTip(tip, new Course(2, "数学"));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Closing hides the tip and logs an event naming course 2.
        tip.findViewById(R.id.syllabus_close_button).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(FrogStore.getInstance().getEvents().contains("2/Course/click/signTipClose"));
        // A brand-new view for course 2 stays hidden, so the closed state is kept outside the
        // view.
        SyllabusTipView again = new SyllabusTipView(RuntimeEnvironment.getApplication());
        PracticeCourseBaseView.bindSyllabusTip(again, new Course(2, "数学"));
        assertEquals(View.GONE, again.getVisibility());
        // Rebinding the same view to course 3 shows it again, so binding sets visibility both
        // ways.
        PracticeCourseBaseView.bindSyllabusTip(again, new Course(3, "英语"));
        assertEquals(View.VISIBLE, again.getVisibility());
    }
}
