/*
 * Base for a comment section's host: subclasses give the content kind, container and task id, and
 * toComment opens the comment page with them.
 */
package unnamed;

import android.content.Intent;
import android.widget.LinearLayout;

/**
 * What a comment section asks of its host: the kind of content commented on, the container it
 * sits in, the task commented on, and opening the full comment page (the topic area's screen, by
 * its action).
 */
public abstract class CommentDelegate {
    public static final String ACTION_COMMENTS = "com.vallenix.android.s.action.COMMENTS";

    protected abstract int getContent();

    protected abstract LinearLayout getContainer();

    protected abstract int getTaskId();

    public void toComment() {
        // The page is found by action, with the container's context used to start it; the extras
        // "content" and "task_id" carry the values.
        getContainer().getContext().startActivity(new Intent(ACTION_COMMENTS).putExtra("content", getContent())
                .putExtra("task_id", getTaskId()));
    }
}
