package com.vallenix.android.s.homework;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

/**
 * The end of the list coming into view loads the next page.
 */
final class HomeworkGroupMemberListActivity$3 implements ListViewWithLoadMore.OnLoadMoreListener {
    final HomeworkGroupMemberListActivity activity;

    HomeworkGroupMemberListActivity$3(HomeworkGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMembers();
    }
}
