/*
 * List adapter for wrapped topic tasks. Each row is a TopicTaskAdapterItem rendered in one of
 * three forms: a section title, a locked placeholder for subscription-only items, or the task
 * itself. bindItemView picks the form from the wrapper's title flag and key, and gives every item
 * the activity's delegate.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.activity.practice.TopicTaskListActivity;
import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.s.ui.practice.TopicTaskAdapterItem;

public final class TopicTaskAdapter2 extends BaseListAdapter<ItemWrapper<TopicTask>> {
    /**
     * Used only to fetch the adapter delegate on each bind.
     */
    final TopicTaskListActivity activity;

    @Override
    protected final int getLayoutId() {
        return R.id.topic_task_adapter_item;
    }

    public TopicTaskAdapter2(TopicTaskListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        // Builds the item view in code; the inflater and parent are not used.
        return new TopicTaskAdapterItem(context);
    }

    @Override
    protected final void bindItemView(int position, View itemView) {
        TopicTaskAdapterItem topicTaskAdapterItem = (TopicTaskAdapterItem) itemView;
        topicTaskAdapterItem.setDelegate(TopicTaskListActivity.getAdapterDelegate(this.activity));
        boolean isLoginMember;
        ItemWrapper wrapper = (ItemWrapper) getItem(position);
        // Cleared first so a recycled view keeps no earlier task; title rows, locked rows and null
        // wrappers leave it null.
        topicTaskAdapterItem.task = null;
        if (wrapper != null) {
            // A title row shows only the hint text and hides both the content and placeholder
            // layouts.
            if (wrapper.isTitle) {
                topicTaskAdapterItem.hintText.setText(wrapper.title);
                topicTaskAdapterItem.hintText.setVisibility(View.VISIBLE);
                topicTaskAdapterItem.contentLayout.setVisibility(View.GONE);
                topicTaskAdapterItem.placeholderLayout.setVisibility(View.GONE);
            } else {
                if (wrapper.key instanceof Long) {
                    // Only a Long key is checked for a required subscription; any other key goes
                    // straight to bindTask.
                    if (SubscriptionLogic.getInstance().isSubscriptionRequired(((Long) wrapper.key).longValue())) {
                        topicTaskAdapterItem.hintText.setVisibility(View.GONE);
                        topicTaskAdapterItem.placeholderLayout.setVisibility(View.VISIBLE);
                        topicTaskAdapterItem.contentLayout.setVisibility(View.GONE);
                        isLoginMember = MemberLogic.isLoginMember();
                        // Logged-in members get no action button and a centered status. Others see
                        // the button and a left-aligned status, and a SubscriptionDisplay enter
                        // event is logged under the delegate's page when a delegate is set.
                        if (isLoginMember) {
                            topicTaskAdapterItem.actionButton.setVisibility(View.GONE);
                            topicTaskAdapterItem.statusText.setGravity(Gravity.CENTER);
                        } else {
                            topicTaskAdapterItem.actionButton.setVisibility(View.VISIBLE);
                            topicTaskAdapterItem.statusText.setGravity(Gravity.LEFT);
                            if (topicTaskAdapterItem.delegate != null) {
                                topicTaskAdapterItem.getFrogStore().logEvent(topicTaskAdapterItem.delegate.getFrogPage() + "/SubscriptionDisplay", "enter");
                            }
                        }
                        topicTaskAdapterItem.dividerView.setVisibility(View.VISIBLE);
                        // Returning here skips bindTask, so a locked row never shows task content.
                        return;
                    }
                }

                topicTaskAdapterItem.bindTask((TopicTask) wrapper.item);
            }
        }
    }

}
