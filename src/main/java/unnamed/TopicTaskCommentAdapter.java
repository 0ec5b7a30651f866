/*
 * Lists topic task comments wrapped in ItemWrapper, where each wrapper is either a comment or a
 * summary row. A summary row shows a total count or a more link, chosen by the type of the
 * wrapper's extra value. A comment row is drawn by the item view's render method.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.practice.TopicTaskComment;

import java.lang.ref.WeakReference;

public final class TopicTaskCommentAdapter extends BaseListAdapter<ItemWrapper<TopicTaskComment>> {
    /**
     * Held weakly, so the adapter does not keep the listener alive.
     */
    private WeakReference<CommentListener> delegateRef;

    public TopicTaskCommentAdapter(Context context, CommentListener listener) {
        super(context);
        this.delegateRef = new WeakReference(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.id.topic_task_comment_item;
    }

    @Override
    protected final View createItemView(LayoutInflater inflator, ViewGroup group) {
        TopicTaskCommentItemView itemView = new TopicTaskCommentItemView(this.context);
        // The delegate is set when the view is created, not on each bind. Once the listener has
        // been collected, new views get null.
        itemView.setDelegate(this.delegateRef.get());
        return itemView;
    }

    @Override
    protected final void bindView(int position, View view) {
        TopicTaskCommentItemView itemview = (TopicTaskCommentItemView) view;
        ItemWrapper item = (ItemWrapper) getItem(position);
        if (item != null) {
            if (item.isSummary) {
                Boolean hasMore = Boolean.valueOf(false);
                int total = 0;
                // A Boolean extra sets hasMore and leaves total at 0; an Integer extra sets total
                // and leaves hasMore false. Example: an extra of 12 shows the total line and hides
                // the more link.
                Object obj = item.extra;
                if ((obj instanceof Boolean))
                    hasMore = (Boolean) obj;
                else if ((obj instanceof Integer)) {
                    Integer num = (Integer) obj;
                    total = num.intValue();
                }
                itemview.totalView.setText(itemview.getResources().getString(R.string.topic_task_comment_total, total));
                itemview.totalView.setVisibility(hasMore.booleanValue() ? View.GONE : View.VISIBLE);
                itemview.moreView.setVisibility(hasMore.booleanValue() ? View.VISIBLE : View.GONE);
                itemview.contentView.setVisibility(View.GONE);
            } else {
                TopicTaskComment comment = (TopicTaskComment) item.data;
                itemview.render(comment);
            }
        }
    }
}
