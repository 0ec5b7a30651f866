/*
 * Tests a group's homework list and the submission ranking of one homework. The first test reaches
 * the list by clicking the group in the group list, then checks row order, status captions and the
 * new-correction prefix. It also checks that listing resets the group's unseen count kept by
 * GroupCountService. The second test answers a homework through ExerciseActivity and its answer
 * card, then opens HomeworkDetailActivity, whose ranking shows three rows until more is tapped.
 */
package com.vallenix.android.s.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.question.activity.ExerciseActivity;

import org.junit.Test;

import java.util.Map;

import backend.Accounts;
import backend.Homework;
import unnamed.GroupCountService;
import unnamed.HomeworkAnswerCardFragment;
import unnamed.HomeworkRankItemView;
import unnamed.ScoreProgressView;

/** Jobs H6 (a group's homework) and H7 (the submission ranking of a homework). */
public class HomeworkListTest extends HomeworkTestBase {

    /**
     * A fresh row view, as in HomeworkGroupsTest, so its texts can be read without layout.
     */
    private static ScoreProgressView row(HomeworkListActivity list, int position) {
        return (ScoreProgressView) list.adapter.getView(position, null, list.listView);
    }

    /**
     * The first homework is submitted and corrected for me while the second is untouched, so each
     * row shows a different status.
     */
    @Test
    public void aGroupsHomeworkShowsUnderItsBulletinAndCountsAsSeen() throws Exception {
        Homework.Group group = homework.addGroup(teacher, "数学作业群", null);
        homework.join(group, me);
        later();
        homework.setBulletin(group, "周五前交齐");
        Homework.Task first = homework.publish(group, "第一课", 10);
        homework.publish(group, "第二课", 8);
        homework.submit(first, me, backend.accounts.now());
        // Writing a correction time straight into the task's map marks a new correction for me,
        // which the row shows as a title prefix.
        first.corrections.put(me.id, backend.accounts.now());
        final HomeworkGroupListActivity groups = launch(HomeworkGroupListActivity.class, null).get();
        await(20, () -> groups.adapter.getCount() == 1);
        groups.listView.performItemClick(groups.adapter.getView(0, null, groups.listView), 0, 0);
        final HomeworkListActivity list = launch(HomeworkListActivity.class, shadowOf(groups).getNextStartedActivity()).get();
        await(20, () -> list.adapter.getCount() == 2);
        assertEquals("数学作业群", list.titleBar.getTitle().toString());
        assertEquals("公告：周五前交齐", ((TextView) list.findViewById(R.id.group_bulletin)).getText().toString());
        // The newer homework comes first, so row 0 is the second one published.
        assertEquals("第二课", row(list, 0).percentText.getText().toString());
        assertEquals("未提交", row(list, 0).captionText.getText().toString());
        // Only the total of 8 questions at the end is checked; the text before it is left open.
        assertEquals(true, row(list, 0).countText.getText().toString().endsWith(" / 共8题"));
        assertEquals("已提交", row(list, 1).captionText.getText().toString());
        assertEquals("【有新批改】第一课", row(list, 1).percentText.getText().toString());
        // The cast makes the map returned by load readable, and 0 for this group shows that
        // opening the list reset its unseen count.
        assertEquals(0, ((Map<?, ?>) new GroupCountService().load(null)).get(group.id)); // listed, so seen

        // The title bar's right button opens the group info screen.
        list.titleBar.getRightTextView().performClick();
        assertEquals(HomeworkGroupInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRankingShowsTheFirstThreeUntilMoreIsTapped() throws Exception {
        Homework.Group group = homework.addGroup(teacher, "英语作业群", null);
        homework.join(group, me);
        Homework.Task task = homework.publish(group, "阅读理解", 1);
        // The task gets course 3 and one question offering the two options, so the exercise screen
        // has something to answer.
        task.courseId = 3;
        task.questionIds.add(backend.exerciseQuestions.addQuestion(3, null, "He ___ a boy.", new String[] {"is", "are"}, 0).get("id"));
        long start = backend.accounts.now();
        // Offsets are from start: two classmates submit before me and two after, so the order is
        // classmate 1, classmate 2, me, classmate 3, classmate 4.
        long[] finished = {-2000, -1000, 60000, 70000}; // 小明 hands in third, now
        for (int i = 1; i <= 4; i++) {
            Accounts.Account student = user("1360000000" + i, "同学" + i);
            homework.join(group, student);
            // Submissions go straight to the backend with the chosen times; only my submission
            // goes through the app.
            homework.submit(task, student, start + finished[i - 1]);
        }
        final HomeworkListActivity list = launch(HomeworkListActivity.class, groupIntent(group)).get();
        await(20, () -> list.adapter.getCount() == 1);
        // The click records the exercise intent, which is launched by hand on the next line.
        list.listView.performItemClick(list.adapter.getView(0, null, list.listView), 0, 0); // its exercise, with the homework card
        ExerciseActivity exercise = launch(ExerciseActivity.class, shadowOf(list).getNextStartedActivity()).get();
        // Chooses option 0 of the question whose options include "is", waiting until it is on
        // screen.
        choose(exercise, "is", 0);
        // Clicks submit on every round until the exercise finishes, so an early click made before
        // the answer card fragment is in place does not end the test.
        await(20, () -> {
            ((HomeworkAnswerCardFragment) exercise.getSupportFragmentManager().findFragmentById(R.id.exercise_container)).submitButton.performClick();
            return exercise.isFinishing();
        });
        // The list shows the new status once it has reloaded after the exercise.
        await(20, () -> "已提交".equals(row(list, 0).captionText.getText().toString()));
        list.listView.performItemClick(list.adapter.getView(0, null, list.listView), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        final HomeworkDetailActivity detail = launch(HomeworkDetailActivity.class, open).get();
        // The submission list view exists only after the detail has loaded.
        await(20, () -> detail.submitListView != null);
        assertEquals("阅读理解", detail.titleBar.getTitle().toString());
        ListView ranks = (ListView) detail.submitListView.findViewById(R.id.list_view);
        View more = detail.submitListView.findViewById(R.id.more_button);
        // Five have submitted but only the top three are listed, so the more button is shown.
        assertEquals(3, ranks.getAdapter().getCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        HomeworkRankItemView third = (HomeworkRankItemView) ranks.getAdapter().getView(2, null, ranks);
        assertEquals("小明", ((TextView) third.findViewById(R.id.nickname_text)).getText().toString());
        assertEquals("", ((TextView) third.findViewById(R.id.rank_text)).getText().toString()); // a medal

        more.performClick();
        // Tapping more lists all five submissions.
        assertEquals(5, ranks.getAdapter().getCount());
        HomeworkRankItemView last = (HomeworkRankItemView) ranks.getAdapter().getView(4, null, ranks);
        assertEquals("同学4", ((TextView) last.findViewById(R.id.nickname_text)).getText().toString());
        // Past the top three the rank is written as a number, here 5 for the last classmate.
        assertEquals("5", ((TextView) last.findViewById(R.id.rank_text)).getText().toString());
    }
}
