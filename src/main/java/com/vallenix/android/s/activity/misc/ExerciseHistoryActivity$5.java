package com.vallenix.android.s.activity.misc;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

/**
 * The end of the list came into view: the next page is asked for.
 */
final class ExerciseHistoryActivity$5 implements ListViewWithLoadMore.OnLoadMoreListener {
    final ExerciseHistoryActivity activity;

    ExerciseHistoryActivity$5(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.reloadList();
    }
}
