/*
 * Shows an exercise report screen. Once a report is set, it titles the bar, wires the back and
 * collect buttons, binds an optional recommended topic and loads the task's comment segments into
 * a vertical container. Every task-dependent call takes its id from refreshCollect. That method
 * yields -1 when the task data is missing, so those requests still go out with -1.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.bar.BackAndTwoButtonBar;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.s.data.practice.TopicTaskCommentSegment;
import com.vallenix.android.s.ui.report.RecommendTopicSection;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

import java.util.List;

public final class ExerciseReportFragment extends ReportFragmentBase {

    @ViewId(R.id.title_bar)
    private BackAndTwoButtonBar titleBar;
    @ViewId(R.id.recommend_section)
    private RecommendTopicSection recommendSection;
    @ViewId(R.id.comment_members)
    LinearLayout commentContainer;

    /**
     * The first button closes the hosting activity. The second sends a collect request for the
     * current task with a null callback, so its result is not observed here.
     */
    private BackAndTwoButtonBarDelegate titleBarDelegate = new BackAndTwoButtonBarDelegate() {
        @Override
        protected final void onFirstButtonClick(View v) {
            getActivity().finish();
        }

        @Override
        protected final void onSecondButtonClick(View v) {
            new CollectTopicTask(ExerciseReportFragment.this, refreshCollect(), "", 0).call((RequestCallback) null);
        }
    };

    /**
     * Handed to every comment view that addCommentSegment creates, pointing each at the shared
     * container and the current task id.
     */
    CommentDelegate commentDelegate = new CommentDelegate() {
        @Override
        protected final int getContent() {
            return 5;
        }

        @Override
        protected final LinearLayout getContainer() {
            return commentContainer;
        }

        @Override
        protected final int getTaskId() {
            return refreshCollect();
        }
    };

    // Appends one comment view for the given segment to the comment container.
    private void addCommentSegment(TopicTaskCommentSegment segment) {
        TopicTaskCommentView commentView = new TopicTaskCommentView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentContainer.addView(commentView, params);
        commentView.setDelegate(commentDelegate);
        commentView.bindSegment(segment);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.exercise_report;
    }

    @Override
    protected final void setReport(ExerciseReport r) {
        super.setReport(r);

        titleBar.setTitle("练习报告");

        titleBar.getThemePlugin().setBackground(titleBar.firstButton, R.drawable.bg_button_side_right);
        titleBar.getThemePlugin().setBackground(titleBar.secondButton, R.drawable.icon_header_collect);
        titleBar.setDelegate(titleBarDelegate);

        // The recommended section is bound only when the report carries a topic; otherwise it is
        // left as inflated.
        if (taskData.getRecommendTopic() != null) {
            Topic topic = taskData.getRecommendTopic();
            recommendSection.topicView.bindTopic(topic, false);
            recommendSection.topicView.setDelegate(recommendSection.topicViewDelegate);
        }

        // Requests comments for the task under the literal "mission-task" key; each returned
        // segment becomes one view, appended in list order.
        new TopicTaskCommentApi("mission-task", refreshCollect()) {
            @Override
            protected void onSuccess(List<TopicTaskCommentSegment> segments) {
                for (TopicTaskCommentSegment segment : segments) {
                    addCommentSegment(segment);
                }
            }
        }.call((RequestCallback) null);
    }

    /**
     * Yields the task id, or -1 when taskData or its task is null. For example, a report without a
     * task makes both the collect request and the comment request use -1.
     */
    final int refreshCollect() {
        return taskData != null && taskData.getTask() != null ? taskData.getTask().getId() : -1;
    }
}
