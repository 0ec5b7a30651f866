/*
 * Forwards the member list's load-more event to the activity's loadMembers and keeps no state of
 * its own.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

/**
 * The end of the list coming into view loads the next page.
 */
final class MemberLoadMoreListener implements ListViewWithLoadMore.OnLoadMoreListener {
    final HomeworkGroupMemberListActivity activity;

    MemberLoadMoreListener(HomeworkGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMembers();
    }
}
