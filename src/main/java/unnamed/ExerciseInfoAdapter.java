/*
 * Shows a list that mixes header rows and exercise rows in ScoreSummaryView cells. Each
 * ItemWrapper is either a header that carries text or a wrapper around an ExerciseInfo. bindView
 * shows the matching part of the cell and hides the other, so a recycled cell never shows both.
 * Exercise rows get the exercise title plus a summary line built from the course name, the
 * formatted update time, the difficulty and the counts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.exercise.ExerciseInfo;

public final class ExerciseInfoAdapter extends BaseListAdapter<ItemWrapper<ExerciseInfo>> {
    public ExerciseInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_exercise_info;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Uses no inflation or holder: the cell exposes its child views as fields, and bindView
        // casts the row back to ScoreSummaryView.
        return new ScoreSummaryView(context);
    }

    @Override
    protected final void bindView(int i, View view) {
        ScoreSummaryView scoreSummaryView = (ScoreSummaryView) view;
        ItemWrapper<ExerciseInfo> wrapper = getItem(i);
        // A null entry leaves the cell exactly as it was last bound.
        if (wrapper == null) {
            return;
        }
        if (wrapper.isHeader) {
            scoreSummaryView.valueView.setText(wrapper.text);
            scoreSummaryView.valueView.setVisibility(View.VISIBLE);
            scoreSummaryView.container.setVisibility(View.GONE);
        } else {
            ExerciseInfo exerciseInfo = wrapper.data;
            String title = exerciseInfo.getTitle();
            scoreSummaryView.subtitleView.setText(title);
            String courseName = CourseManager.getInstance().getCourseName(exerciseInfo.getCourseId());
            String timeFormatted = TimeFormatter.format(exerciseInfo.getUpdatedTime());
            String cellTitle;
            // A submitted exercise ends with its correct count; an unsubmitted one ends with a
            // fixed not-finished phrase. With %.1f a difficulty of 3.46 prints as 3.5, and 10
            // questions with 7 correct fill the two %d slots with 10 and 7.
            if (exerciseInfo.isSubmitted()) {
                cellTitle = String.format("%s，%s，难度%.1f，共%d道，做对%d道", courseName,
                        timeFormatted,
                        exerciseInfo.getDifficulty(),
                        exerciseInfo.getQuestionCount(),
                        exerciseInfo.getCorrectCount());
            } else {
                cellTitle = String.format("%s，%s，难度%.1f，共%d道，没做完", courseName,
                        timeFormatted,
                        exerciseInfo.getDifficulty(),
                        exerciseInfo.getQuestionCount());
            }
            scoreSummaryView.titleView.setText(cellTitle);
            // Both visibilities are set in each branch, so a cell that last showed a header
            // switches cleanly to an exercise row, and the other way round.
            scoreSummaryView.container.setVisibility(View.VISIBLE);
            scoreSummaryView.valueView.setVisibility(View.GONE);
        }
    }
}
