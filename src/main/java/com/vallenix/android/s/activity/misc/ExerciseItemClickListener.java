/*
 * Routes a tap on an exercise history row by the row's exercise. getItemAtPosition returns the row
 * object, and only ItemWrapper rows holding an ExerciseInfo act. A submitted exercise opens its
 * report, and an unsubmitted one resumes through ExerciseLauncher.
 */
package com.vallenix.android.s.activity.misc;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.s.data.exercise.ExerciseInfo;
import com.vallenix.android.s.report.activity.ReportActivity;

import unnamed.ExerciseLauncher;
import unnamed.ItemWrapper;

/**
 * Taps on the history rows. Section headers and footers take no tap; a handed-in exercise's row
 * opens its report (ReportActivity), an unfinished one's continues the exercise.
 */
final class ExerciseItemClickListener implements AdapterView.OnItemClickListener {
    final ExerciseHistoryActivity activity;

    ExerciseItemClickListener(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows of any other type, or wrappers around other data, fall through with no action.
        if (item instanceof ItemWrapper && ((ItemWrapper<?>) item).data instanceof ExerciseInfo) {
            ExerciseInfo exercise = (ExerciseInfo) ((ItemWrapper<?>) item).data;
            // Both branches find their target by the exercise's course id and exercise id.
            if (exercise.isSubmitted()) {
                activity.startActivity(ReportActivity.intent(activity, exercise.getCourseId(), exercise.getId()));
            } else {
                ExerciseLauncher.resumeExercise(activity, exercise.getCourseId(), exercise.getId(), -1);
            }
        }
    }
}
