/*
 * Shows each TopicUserStatus as a leaderboard row and marks the row that belongs to the current
 * user.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.practice.TopicUserStatus;
import com.vallenix.android.s.ui.practice.TopicLeaderBoardAdapterItem;

public final class TopicLeaderBoardAdapter extends BaseListAdapter<TopicUserStatus> {
    /**
     * User id that rows are compared against; it stays 0 until a caller sets it.
     */
    public int currentUserId;

    public TopicLeaderBoardAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return 2131427803;
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return new TopicLeaderBoardAdapterItem(this.context);
    }

    @Override
    protected final void bindView(int i, View view) {
        TopicUserStatus topicUserStatus = (TopicUserStatus) getItem(i);
        TopicLeaderBoardAdapterItem topicLeaderBoardAdapterItem = (TopicLeaderBoardAdapterItem) view;
        if (topicUserStatus != null) {
            // The third argument is true only when the row's user id equals currentUserId, for
            // example user 57 with currentUserId 57.
            topicLeaderBoardAdapterItem.bindStatus(true, topicUserStatus, topicUserStatus.getUser().getUserId() == currentUserId);
        }
    }
}
