/*
 * Shows a topic task's comment section: a title, a list of comment item views built from a
 * segment, and a more text. bindSegment adds one item view per comment and labels the more text
 * with the total. When the total is zero or less, it hides the list and offers posting instead. A
 * tap on the more text or on any comment item calls the same delegate method, so setDelegate must
 * run before the first tap.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.practice.TopicTaskComment;
import com.vallenix.android.s.data.practice.TopicTaskCommentSegment;

public final class TopicTaskCommentView extends FbLinearLayout {
    @ViewId(value = R.id.comment_title_text)
    private TextView titleText;
    @ViewId(value = R.id.comment_list)
    private LinearLayout commentList;
    @ViewId(value = R.id.more_text)
    private TextView moreText;

    /**
     * Must be set before any tap, since both click paths call it directly.
     */
    CommentDelegate delegate;

    public TopicTaskCommentView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attributeSet) {
        super.init(context, inflater, attributeSet);
        inflater.inflate(R.layout.view_topic_task_comment, this);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);

        this.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.toComment();
            }
        });
    }

    public void bindSegment(final TopicTaskCommentSegment segment) {
        // The branch depends on getTotal, while the loop walks the items list, so the label can
        // show a larger total than the number of comments added.
        if (segment.getTotal() > 0) {
            commentList.setVisibility(VISIBLE);
            for (int i = 0; i < segment.getItems().size(); ++i) {
                TopicTaskComment comment = segment.getItems().get(i);
                TopicTaskCommentItemView view = new TopicTaskCommentItemView(this.getContext());
                view.setDelegate(commentListener);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each item is added full width with a wrapped height, and is rendered after being
                // attached.
                commentList.addView(view, lp);
                view.render(comment);
            }
            // The label reads "all comments" followed by the total in full-width parentheses, for
            // example 全部评论（12）.
            moreText.setText("全部评论（" + segment.getTotal() + "）");
        } else {
            commentList.setVisibility(GONE);
            // With no comments, the same text offers to post a comment instead.
            moreText.setText("发表评论");
        }

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().setBackgroundColor(this, R.color.box_selector);
        this.getThemePlugin().setTextColor(this.titleText, R.color.text_title);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.top_divider, R.color.box_split_line_nr);
        this.getThemePlugin().setTextColor(moreText, R.color.text_more);
    }

    public void setDelegate(CommentDelegate delegate) {
        this.delegate = delegate;
    }

    private CommentListener commentListener = new CommentListener() {
        @Override
        public void onCommentClick(TopicTaskComment comment) {
            delegate.toComment();
        }
    };
}
