/*
 * Bridges ListViewWithLoadMore to the exercise history screen: reaching the list's end calls
 * reloadList on the activity, and nothing else happens here.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

/**
 * The end of the list came into view: the next page is asked for.
 */
final class ExerciseLoadMoreListener implements ListViewWithLoadMore.OnLoadMoreListener {
    final ExerciseHistoryActivity activity;

    ExerciseLoadMoreListener(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.reloadList();
    }
}
