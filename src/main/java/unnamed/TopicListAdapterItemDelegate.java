/*
 * Separates a tap on a topic row from a tap on its subscribe icon.
 */
package unnamed;

import com.vallenix.android.s.data.practice.Topic;

/** Told when a topic row, or its subscribe icon, is tapped. */
public interface TopicListAdapterItemDelegate {
    void onTopicClick(Topic topic);

    void onSubscribeClick(Topic topic);
}
