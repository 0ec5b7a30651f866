/*
 * On every scroll callback, records the first visible row index in the activity's selectedIndex
 * and asks the activity to show the section title for that row; scroll state changes are ignored.
 */
package com.vallenix.android.s.activity.misc;

import android.widget.AbsListView;

/**
 * Keeps the pinned section title at the top of the list in step with the first visible row.
 */
final class ExerciseListScrollListener implements AbsListView.OnScrollListener {
    final ExerciseHistoryActivity activity;

    ExerciseListScrollListener(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires many times during one fling, so selectedIndex keeps following the current
        // top row.
        activity.selectedIndex = firstVisibleItem;
        ExerciseHistoryActivity.showSectionTitleAt(activity, firstVisibleItem);
    }
}
