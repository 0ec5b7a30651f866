package com.vallenix.android.s.activity.misc;

import android.widget.AbsListView;

/**
 * Keeps the pinned section title at the top of the list in step with the first visible row.
 */
final class ExerciseHistoryActivity$2 implements AbsListView.OnScrollListener {
    final ExerciseHistoryActivity activity;

    ExerciseHistoryActivity$2(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.selectedIndex = firstVisibleItem;
        ExerciseHistoryActivity.access$3800(activity, firstVisibleItem);
    }
}
