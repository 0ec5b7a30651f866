/*
 * A list adapter that fills SubjectStatisticsItemView rows with a subject's name, answer count and
 * accuracy percentage. The count and the percentage are each placed into a string resource as
 * format arguments.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.misc.ExerciseStatistics.SubjectStatisticsForOneUnit;
import com.vallenix.android.s.exercisestatistics.ExerciseStatisticsActivity;

public final class SubjectStatisticsAdapter extends BaseListAdapter<SubjectStatisticsForOneUnit> {
    final ExerciseStatisticsActivity activity;

    public SubjectStatisticsAdapter(ExerciseStatisticsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final int getLayoutId() {
        return R.id.subject_statistics_item;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return new SubjectStatisticsItemView(context);
    }

    @Override
    protected final void bindView(int position, View view) {
        SubjectStatisticsForOneUnit subjectStatisticsForOneUnit = getItem(position);

        String courseName = subjectStatisticsForOneUnit.getSubjectName();
        SubjectStatisticsItemView subjectStatisticsItemView = (SubjectStatisticsItemView) view;
        int answerCount = subjectStatisticsForOneUnit.getAnswerCount();
        // Accuracy is an integer percent, truncated. For example, 7 correct out of 9 answers gives
        // 700 / 9 = 77. Multiplying before dividing keeps the result from dropping to 0 below
        // 100%, and zero answers give 0 instead of a division by zero.
        int accuracate = subjectStatisticsForOneUnit.getAnswerCount() == 0 ? 0
                : subjectStatisticsForOneUnit.getCorrectCount() * 100
                        / subjectStatisticsForOneUnit.getAnswerCount();
        subjectStatisticsItemView.subjectName.setText(courseName);
        subjectStatisticsItemView.answerCountText.setText(subjectStatisticsItemView
                .getResources().getString(R.string.exercise_statistics_answer_count, answerCount));
        subjectStatisticsItemView.accuracyText.setText(subjectStatisticsItemView.getResources()
                .getString(R.string.exercise_statistics_accuracy, accuracate));
    }
}
