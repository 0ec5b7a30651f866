/*
 * Binds each Topic to a TopicListAdapterItem and gives every bound row the topic delegate fetched
 * from the TopicListActivity passed in at construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.activity.practice.TopicListActivity;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.s.ui.practice.TopicListAdapterItem;

public final class TopicListAdapter extends BaseListAdapter<Topic> {
    /**
     * Activity whose topic delegate each row receives when it is bound.
     */
    final TopicListActivity listActivity;

    public TopicListAdapter(TopicListActivity topicListActivity, Context context) {
        super(context);
        this.listActivity = topicListActivity;
    }

    @Override
    protected final int getLayoutId() {
        return R.id.topic_list_item;
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return new TopicListAdapterItem(this.context);
    }

    @Override
    protected final void bindView(int i, View view) {
        Topic topic = (Topic) getItem(i);
        TopicListAdapterItem topicListAdapterItem = (TopicListAdapterItem) view;
        // A null entry skips both the topic binding and the delegate, leaving the reused view as
        // it was.
        if (topic != null) {
            topicListAdapterItem.bindTopic(topic, true);
            topicListAdapterItem.setDelegate(TopicListActivity.getTopicDelegate(this.listActivity));
        }
    }
}
