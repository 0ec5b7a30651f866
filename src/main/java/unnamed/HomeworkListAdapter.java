/*
 * Binds each homework row to its title, its publish time with the question count, and a release
 * status. The title gets a coloured marker prefix when the homework id is in the activity's
 * updated-id set. The status is shown through a caption, its colour and a progress arc.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.homework.HomeworkInfo;
import com.vallenix.android.s.homework.HomeworkListActivity;

public final class HomeworkListAdapter extends BaseListAdapter<HomeworkInfo>
{
    /**
     * Source of the updated-homework ids read in updateData.
     */
    final HomeworkListActivity activity;

    public HomeworkListAdapter(HomeworkListActivity homeworkListActivity, Context context)
    {
        super(context);
        activity = homeworkListActivity;
    }

    @Override
    protected final View inflateConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        return new ScoreProgressView(context);
    }

    @Override
    protected final int getItemViewId()
    {
        return R.id.homework_item;
    }

    @Override
    protected final void updateData(int i, View view)
    {
        HomeworkInfo homeworkInfo = getItem(i);
        ScoreProgressView progressView = (ScoreProgressView)view;
        if (homeworkInfo != null)
        {
            boolean hasNewCorrection = HomeworkListActivity.getUpdatedHomeworkIds(activity).contains(homeworkInfo.getId());
            // The arc style is set again on every bind, before the progress value is set below.
            progressView.progressArc.setStyle(R.color.fb_submit_homework, R.color.fb_submitted_homework, R.color.fb_submitted_homework, 2, 270, false);
            if (hasNewCorrection)
            {
                String title = homeworkInfo.getTitle();
                // Only the prefix is coloured, because the span runs from 0 to the prefix length;
                // the title after it keeps its default colour.
                progressView.percentText.setText(SpannableHelper.themedColorText(progressView.getContext(), "\u3010\u6709\u65B0\u6279\u6539\u3011" + title, R.color.fb_content_orange, 0, "\u3010\u6709\u65B0\u6279\u6539\u3011".length()));
            } else
            {
                progressView.percentText.setText(homeworkInfo.getTitle());
            }
            String timeText;
            // Today shows only the time, yesterday a fixed prefix plus the time, and older dates
            // the date directly followed by the time.
            if (TimeUtils.isToday(homeworkInfo.getPublishTime()))
            {
                timeText = TimeUtils.formatTime(homeworkInfo.getPublishTime());
            } else
            if (TimeUtils.isYesterday(homeworkInfo.getPublishTime()))
            {
                timeText = "\u6628\u5929" + TimeUtils.formatTime(homeworkInfo.getPublishTime());
            } else
            {
                timeText = TimeUtils.formatDate(homeworkInfo.getPublishTime()) + TimeUtils.formatTime(homeworkInfo.getPublishTime());
            }
            // Example: a homework with 10 questions reads as the time text, " / ", a fixed marker,
            // 10 and a fixed suffix.
            progressView.countText.setText(timeText + " / \u5171" + homeworkInfo.getQuestionCount() + "\u9898");
            // A status below 2 counts as unreleased, with the arc at (0, 0); 2 or above counts as
            // released, with the arc at (1, 1).
            if (homeworkInfo.getStatus() < 2)
            {
                progressView.captionText.setText(progressView.getResources().getString(R.string.fb_homework_status_unreleased));
                progressView.getThemePlugin().applyTextColor(progressView.captionText, R.color.fb_submit_homework);
                progressView.progressArc.setProgress(0, 0);
            } else
            {
                progressView.captionText.setText(progressView.getResources().getString(R.string.fb_homework_status_released));
                progressView.getThemePlugin().applyTextColor(progressView.captionText, R.color.fb_submitted_homework);
                progressView.progressArc.setProgress(1, 1);
            }
        }
    }
}
