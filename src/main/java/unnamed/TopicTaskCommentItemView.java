/*
 * Shows one comment as a vertical row with the author's nickname and the text. init inflates the
 * layout and binds the annotated views, and a row-wide click reports the current comment to the
 * delegate. render keeps the comment for the click handler and fills the views. It always shows
 * the content and hides the total and more views, so this row only ever shows a single comment.
 * applyTheme sets the two text colours through the theme plugin.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.practice.TopicTaskComment;

/** One comment row: who wrote it and what; a tap tells the delegate. */
public class TopicTaskCommentItemView extends FbLinearLayout {
    @ViewId(R.id.comment_nickname)
    TextView nicknameView;
    @ViewId(R.id.comment_content)
    TextView contentView;
    @ViewId(R.id.comment_total)
    TextView totalView;
    @ViewId(R.id.comment_more)
    TextView moreView;
    private TopicTaskComment comment;
    private CommentListener delegate;

    public TopicTaskCommentItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The layout has to be inflated before ViewInjector runs, or the @ViewId fields would find
        // nothing to bind.
        inflater.inflate(R.layout.view_topic_task_comment_item, this);
        ViewInjector.inject(this, this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before render or without a delegate do nothing.
                if (delegate != null && comment != null) {
                    delegate.onCommentClick(comment);
                }
            }
        });
    }

    public void setDelegate(CommentListener delegate) {
        this.delegate = delegate;
    }

    public void render(TopicTaskComment comment) {
        this.comment = comment;
        nicknameView.setText(comment.getNickname());
        contentView.setText(comment.getContent());
        // Every render sets all three visibilities, so the row looks the same whatever state it
        // held before.
        contentView.setVisibility(VISIBLE);
        totalView.setVisibility(GONE);
        moreView.setVisibility(GONE);
    }

    @Override
    public void applyTheme() {
        // Only the nickname and content colours follow the theme; the total and more views are
        // always hidden here.
        getThemePlugin().applyTextColor(nicknameView, R.color.text_gray7);
        getThemePlugin().applyTextColor(contentView, R.color.text_gray10);
    }
}
