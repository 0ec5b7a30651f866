/*
 * Callback for taps on a comment row.
 */
package unnamed;

import com.vallenix.android.s.data.practice.TopicTaskComment;

/** Told when a comment row is tapped. */
public interface CommentListener {
    void onCommentClick(TopicTaskComment comment);
}
