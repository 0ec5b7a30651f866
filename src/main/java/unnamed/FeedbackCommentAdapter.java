/*
 * Binds a feedback thread's comments to list rows. newView inflates a row and attaches a
 * CommentImageGridHolder as its tag. bindView reads that holder back and fills the text, the
 * support staff tag, the time and the image strip from the comment. Only the first row of a
 * question-correction thread also gets a header that links to the question.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.feedback.activity.FeedbackDetailActivity;
import com.vallenix.android.s.feedback.data.UserFeedbackComment;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackCommentAdapter extends BaseListAdapter<UserFeedbackComment> {

    /**
     * Passed to the static FeedbackDetailActivity helpers that give the course, question and name
     * for the correction header.
     */
    final FeedbackDetailActivity activity;

    public FeedbackCommentAdapter(FeedbackDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The row id this adapter reports to BaseListAdapter.
     */
    @Override
    protected final int getItemViewId() {
        return R.id.feedback_comment_item;
    }

    @Override
    protected final View newView(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.view_feedback_comment_item, parent, false);
        // Each row owns its holder, which keeps the adapter and context for building thumbnails
        // and opening the gallery.
        CommentImageGridHolder holder = new CommentImageGridHolder(this, context);
        ViewInjector.inject(holder, itemView);
        // The holder is stored as the row's tag, and bindView depends on that to get it back.
        itemView.setTag(holder);
        return itemView;
    }

    /**
     * Rows are reused, so every view whose state depends on the comment is set again here, in both
     * branches.
     */
    @Override
    protected final void bindView(int position, View itemView) {
        CommentImageGridHolder holder = (CommentImageGridHolder) itemView.getTag();
        UserFeedbackComment comment = getItem(position);

        // Hidden first so that a reused row that once showed the header does not keep it when it
        // is not at position 0.
        holder.correctionHeader.setVisibility(View.GONE);
        // the first comment of a question correction links back to the question
        if (position == 0 && FeedbackDetailActivity.getCourseId(activity) != -1 && FeedbackDetailActivity.getQuestionId(activity) != -1) {
            holder.correctionHeader.setVisibility(View.VISIBLE);

            String title = FeedbackDetailActivity.getCourseName(activity);
            String formatStr;
            // Only the link color changes with the theme, and the course name fills the %s.
            if (FeedbackDetailActivity.getSharedThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY) {
                formatStr = "<font color=#999999>关于</font><font color=#0099FF>一道%s题目</font><font color=#999999>的纠错信息:</font>";
            } else {
                formatStr = "<font color=#999999>关于</font><font color=#264d87>一道%s题目</font><font color=#999999>的纠错信息:</font>";
            }
            // Html.fromHtml turns the font tags into colored spans.
            holder.correctionHeader.setText(Html.fromHtml(String.format(formatStr, title)));
            // The click listener is set only when the header is shown. A hidden header receives no
            // clicks.
            holder.correctionHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FeedbackDetailActivity.viewQuestion(activity);
                }
            });
        }

        holder.contentText.setText(comment.getContent());

        // A comment with no user counts as not from support staff.
        if (comment.getUser() != null && comment.getUser().isKefu()) {
            holder.kefuTag.setVisibility(View.VISIBLE);
        } else {
            holder.kefuTag.setVisibility(View.GONE);
        }

        // The comment's created time is formatted for display.
        holder.timeText.setText(TimeFormatter.formatTime(comment.getCreatedTime()));

        // An empty or missing upload list hides the whole image strip.
        if (!CollectionUtils.isEmpty(comment.getUploads())) {
            holder.container.setVisibility(View.VISIBLE);
            // Content URLs are collected in upload order, so thumbnails appear in that order.
            List<String> imageUrls = new ArrayList<String>(comment.getUploads().size());
            for (UserFeedbackComment.UserFeedbackCommentAttachment upload : comment.getUploads()) {
                imageUrls.add(upload.getContentUrl());
            }
            holder.setImageUrls(imageUrls);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // Colors are applied on every bind, so rows reflect the current theme.
        ThemePlugin.getInstance().applyTextColor(holder.kefuTag, R.color.section_cell_title);
        ThemePlugin.getInstance().applyTextColor(holder.contentText, R.color.section_cell_title);
        ThemePlugin.getInstance().applyTextColor(holder.correctionHeader, R.color.section_content_text);
        ThemePlugin.getInstance().applyTextColor(holder.timeText, R.color.section_content_text);
    }
}
