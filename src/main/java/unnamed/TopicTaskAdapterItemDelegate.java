/*
 * Callbacks and settings for a topic task card: taps on its topic, action and body, whether it
 * shows the topic row, and the page name for event logs.
 */
package unnamed;

import com.vallenix.android.s.data.practice.TopicTask;

/** Told about taps on a topic task card; says whether the card shows its topic row. */
public abstract class TopicTaskAdapterItemDelegate {
    public abstract void onTopicClick(TopicTask task);

    public abstract void onActionClick(TopicTask task);

    public abstract boolean shouldShowTopic();

    public abstract void onTaskClick(TopicTask task);

    /** The page name event logs of the card start with. */
    public String getFrogPage() {
        // Defaults to empty; subclasses override it to give their page name.
        return "";
    }
}
