/*
 * Binds each TopicTask to a TopicTaskAdapterItem for the topic detail screen. Every row gets the
 * task delegate taken from the TopicDetailActivity given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.activity.practice.TopicDetailActivity;
import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.s.ui.practice.TopicTaskAdapterItem;

public final class TopicTaskAdapter extends BaseListAdapter<TopicTask> {
    final TopicDetailActivity detailActivity;

    public TopicTaskAdapter(TopicDetailActivity topicDetailActivity, Context context) {
        super(context);
        this.detailActivity = topicDetailActivity;
    }

    @Override
    protected final int getLayoutId() {
        return 2131427814;
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return new TopicTaskAdapterItem(this.context);
    }

    @Override
    protected final void bindView(int position, View view) {
        TopicTask task = (TopicTask) getItem(position);
        TopicTaskAdapterItem itemView = (TopicTaskAdapterItem) view;
        // The delegate is set before the null check, so even a row with no task gets it; only
        // bindTask is skipped for a null entry.
        itemView.setDelegate(TopicDetailActivity.getTaskDelegate(this.detailActivity));
        if (task != null)
            itemView.bindTask(task);
    }
}
