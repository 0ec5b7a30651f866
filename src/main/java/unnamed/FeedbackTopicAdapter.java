/*
 * Binds feedback topics to list rows through a TopicViewHolder kept as each row's tag. Each bind
 * sets the new-reply marker, the description, the updated time and the themed colors.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.feedback.data.UserFeedbackTopic;

public final class FeedbackTopicAdapter extends BaseListAdapter<UserFeedbackTopic> {

    public FeedbackTopicAdapter(Context _context) {
        super(_context);
    }

    @Override
    protected final int getItemViewId() {
        return R.id.feedback_topic_item;
    }

    /**
     * Inflates the row, injects the holder's views and stores the holder as the tag that bindView
     * reads back.
     */
    @Override
    protected final View newView(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.view_feedback_topic_item, parent, false);
        TopicViewHolder holder = new TopicViewHolder();
        ViewInjector.inject(holder, itemView);
        itemView.setTag(holder);
        return itemView;
    }

    /**
     * Both branches set every view that depends on the topic, because rows are reused.
     */
    @Override
    protected final void bindView(int position, View itemView) {
        TopicViewHolder holder = (TopicViewHolder) itemView.getTag();
        UserFeedbackTopic topic = getItem(position);
        // The icon and badge are shown together or hidden together.
        if (topic.isHasNew()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the space of the icon and badge, so the title starts
            // at the same place in every row.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.badge.setVisibility(View.INVISIBLE);
        }

        holder.titleText.setText(topic.getDescription());
        // Shows the topic's updated time.
        holder.timeText.setText(TimeFormatter.formatTime(topic.getUpdatedTime()));
        // The icon drawable is themed even while the icon is hidden, so it is ready when it is
        // shown.
        ThemePlugin.getInstance().applyDrawable(holder.icon, R.drawable.feedback_topic_new_icon);
        ThemePlugin.getInstance().applyTextColor(holder.titleText, R.color.section_cell_title);
        ThemePlugin.getInstance().applyTextColor(holder.badge, R.color.section_content_text);
        ThemePlugin.getInstance().applyTextColor(holder.timeText, R.color.section_content_text);
    }
}
