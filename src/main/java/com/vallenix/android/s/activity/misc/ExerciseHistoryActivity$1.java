package com.vallenix.android.s.activity.misc;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on the history rows. Section headers and footers take no tap; an exercise row's report
 * screen belongs to the reports area, which joins it here.
 */
final class ExerciseHistoryActivity$1 implements AdapterView.OnItemClickListener {
    final ExerciseHistoryActivity activity;

    ExerciseHistoryActivity$1(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
