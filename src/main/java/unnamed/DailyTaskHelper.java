/*
 * Finds the home screen's daily task and opens the screens its section links to. showTodayTask
 * loads the task list, keeps the first open task in a field and binds the section to it.
 * openCheckIn then reads that field, so check-in does nothing until a load has found a task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.activity.practice.TopicDetailActivity;
import com.vallenix.android.s.activity.practice.TopicTaskCommentActivity;
import com.vallenix.android.s.activity.practice.TopicTaskListActivity;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.s.data.practice.TopicTaskList;
import com.vallenix.android.s.ui.practice.TopicTaskSectionView;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

/**
 * The home screen's daily task: the first task of the user's subscribed topics they have not
 * done, and where its section's taps lead.
 */
public final class DailyTaskHelper {
    /**
     * A single shared helper, so the task found by the last load is the one check-in uses.
     */
    private static final DailyTaskHelper INSTANCE = new DailyTaskHelper();
    /** The task the section shows; check-in is on it. */
    TopicTask task;

    public static DailyTaskHelper getInstance() {
        return INSTANCE;
    }

    /** Loads the tasks; shows the first open one in the section, or hides the section if none. */
    public void showTodayTask(FbActivity activity, final TopicTaskSectionView section) {
        new TopicTaskListApi() {
            @Override
            protected void onSuccess(Object result) {
                // The old task is dropped first, so a list with no open task leaves none behind.
                task = null;
                for (TopicTask t : ((TopicTaskList) result).tasks) {
                    // The null check keeps the first unlocked, unfinished task even though the
                    // loop goes on to the end.
                    if (task == null && !t.isLocked() && !t.isFinished()) {
                        task = t;
                    }
                }
                section.setVisibility(task == null ? View.GONE : View.VISIBLE);
                // The task item is bound even when no task was found, in which case it gets null
                // inside a hidden section.
                section.taskItem.bindTask(task);
            }
        }.call(activity);
    }

    public void openTaskList(Context context) {
        context.startActivity(new Intent(context, TopicTaskListActivity.class));
    }

    public void openTopic(Context context, Topic topic) {
        context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, topic.getId()));
    }

    /** Starts an exercise of the task's questions. */
    public void openTask(Context context, TopicTask topicTask) {
        // The exercise is created for the task's course with a task form built from the task id.
        ExerciseLauncher.createExercise(context, topicTask.getCourseId(), CreateExerciseApi.CreateExerciseForm.genTaskForm(topicTask.getId()), 0);
    }

    /** Checking in is commenting on the day's task, on its comment page. */
    public void openCheckIn(Context context) {
        // Before a load has succeeded, or when no task is open, nothing opens.
        if (task != null) {
            // Setting the app's own package keeps the comment action from resolving to another
            // app's screen.
            context.startActivity(new Intent(CommentDelegate.ACTION_COMMENTS).setPackage(context.getPackageName())
                    .putExtra(TopicTaskCommentActivity.EXTRA_TASK_ID, task.getId()));
        }
    }
}
