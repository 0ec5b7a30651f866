/*
 * A card for one topic task. It shows the title, publish time and question count, an optional
 * topic row, and, once the task is finished, the correct rate with an arc progress. bindTask first
 * resets the hint, content and placeholder visibilities, then fills the views from the task,
 * asking the delegate whether the topic row appears. Three tap targets, the topic row, the action
 * button and the card itself, each pass the bound task to a different delegate method. Taps are
 * dropped while no delegate is set, and task stays null until a non-null task is bound. applyTheme
 * colours every part, including views bindTask never touches, such as the divider and status text.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.uni.ui.progress.ArcProgressView;

import unnamed.Dimens;
import unnamed.DisplayUtils;
import unnamed.FrogStore;
import unnamed.ImageUrls;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.TopicTaskAdapterItemDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class TopicTaskAdapterItem extends FbFrameLayout {
    /**
     * 24 dp converted to pixels once, when the class loads; used as both the width and the height
     * of the requested topic image.
     */
    private static final int topicImageSize = DisplayUtils.dpToPx(24.0f);
    @ViewId(value = R.id.title)
    TextView titleText;
    @ViewId(value = R.id.publish_time)
    private TextView publishTimeText;
    @ViewId(value = R.id.exercise_count)
    private TextView questionCountText;
    @ViewId(value = R.id.topic_layout)
    private ViewGroup topicLayout;
    @ViewId(value = R.id.topic_image)
    private AsyncImageView topicImage;
    @ViewId(value = R.id.topic_title)
    private TextView topicTitleText;
    @ViewId(value = R.id.result_layout)
    private ViewGroup resultLayout;
    @ViewId(value = R.id.progress_view)
    private ArcProgressView progressView;
    @ViewId(value = R.id.correct_rate)
    private TextView correctRateText;
    @ViewId(value = R.id.content_layout)
    public ViewGroup contentLayout;
    @ViewId(value = R.id.placeholder)
    public ViewGroup placeholderLayout;
    @ViewId(value = R.id.status_text)
    public TextView statusText;
    @ViewId(value = R.id.action_button)
    public TextView actionButton;
    @ViewId(value = R.id.divider)
    public View dividerView;
    @ViewId(value = R.id.hint_text)
    public TextView hintText;
    boolean showTopicName;
    /**
     * Read by bindTask and by all three click handlers.
     */
    public TopicTaskAdapterItemDelegate delegate;
    /**
     * The task from the last non-null bindTask; passed to every delegate callback.
     */
    public TopicTask task;

    public TopicTaskAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopicTaskAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicTaskAdapterItem(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.item_topic_task, this);
        ViewInjector.inject(this, this);

        this.topicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicTaskAdapterItem.this.delegate != null) {
                    TopicTaskAdapterItem.this.delegate.onTopicClick(TopicTaskAdapterItem.this.task);
                }
            }
        });
        this.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicTaskAdapterItem.this.delegate != null) {
                    TopicTaskAdapterItem.this.delegate.onActionClick(TopicTaskAdapterItem.this.task);
                }
            }
        });
        // Covers taps anywhere else on the card; the topic row and the action button have their
        // own listeners and report different callbacks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicTaskAdapterItem.this.delegate != null) {
                    TopicTaskAdapterItem.this.delegate.onTaskClick(TopicTaskAdapterItem.this.task);
                }
            }
        });
    }

    public final void bindTask(TopicTask topicTask) {
        // Resets to the content state on every call, so a reused card that last showed the
        // placeholder or the hint shows its content again.
        this.hintText.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
        this.placeholderLayout.setVisibility(View.GONE);
        // A null task only gets the visibility reset above; the previous task and texts stay on
        // the card.
        if (topicTask != null) {
            this.task = topicTask;
            this.titleText.setText(topicTask.getTitle());
            this.publishTimeText.setText(TimeFormatter.formatPublishTime(topicTask.getPublishedTime()));
            // The count is formatted with a fixed suffix; 12 questions gives "12" followed by it.
            this.questionCountText.setText(String.format("%d道小题", topicTask.getQuestionCount()));
            // The delegate must be set before binding. With no delegate, when it returns false or
            // when the task has no topic, the topic row is hidden.
            if (this.delegate == null || !this.delegate.shouldShowTopic() || topicTask.getTopic() == null) {
                this.topicLayout.setVisibility(View.GONE);
            } else {
                String imageUrl;
                this.topicLayout.setVisibility(View.VISIBLE);
                Topic topic = topicTask.getTopic();
                if (topic != null) {
                    String imageId = topic.getImageId();
                    if (StringUtils.isNotEmpty(imageId)) {
                        // A square image of topicImageSize pixels is requested; without an image
                        // id, the default cover is shown instead.
                        imageUrl = ImageUrls.getScaledUrl(ImageUrls.getImageUrl(imageId), topicImageSize, topicImageSize, false);
                        this.topicImage.loadImage(imageUrl, R.drawable.topic_default_cover);
                    } else {
                        this.topicImage.reset();
                        this.topicImage.setImageResource(R.drawable.topic_default_cover);
                    }
                    this.topicTitleText.setText(topic.getTitle());
                }
            }
            if (topicTask.isFinished()) {
                this.resultLayout.setVisibility(View.VISIBLE);
                // A negative rate is treated as 0, so the text reads at least "0%".
                double correctRate = topicTask.getCorrectRate();
                if (correctRate < 0.0d) {
                    correctRate = 0.0d;
                }
                // The rate times 100, rounded: 0.756 becomes 75.6 and then "76%".
                this.correctRateText.setText(String.valueOf(Math.round((float) (100.0d * correctRate))) + "%");
                // The arc is restyled on every finished bind, before its progress is set.
                this.progressView.setStyle(R.color.white, R.color.transparent, R.color.white_alpha, Dimens.spacingSmall * 2, 90, true);
                // The cast applies only to correctRate, so the product is a float: a rate of 0.75
                // on 20 questions gives round(15.0) = 15 of 20.
                this.progressView.setProgress(Math.round((float) correctRate * topicTask.getQuestionCount()), topicTask.getQuestionCount());
                // Returns so that only unfinished tasks reach the line that hides the result
                // block.
                return;
            }
            this.resultLayout.setVisibility(View.GONE);
        }
    }

    public FrogStore getFrogStore() {
        return FrogStore.getInstance();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_card);
        getThemePlugin().applyTextColor(this.titleText, R.color.text_title_2);
        getThemePlugin().applyTextColor(this.publishTimeText, R.color.text_tag_dark);
        getThemePlugin().applyRightDrawable(this.publishTimeText, R.drawable.tab_divider);
        getThemePlugin().applyTextColor(this.questionCountText, R.color.text_tag_dark);
        getThemePlugin().applyRightDrawable(this.questionCountText, R.drawable.image_count_icon);
        getThemePlugin().applyChildTextColor(this, R.id.correct_rate_percent, R.color.text_optional);
        getThemePlugin().applyTextColor(this.correctRateText, R.color.text_optional);
        getThemePlugin().applyTextColor(this.topicTitleText, R.color.text_orange);
        getThemePlugin().applyBackgroundColor(this.hintText, R.color.shadow);
        getThemePlugin().applyTextColor(this.hintText, R.color.text_orange);
        getThemePlugin().applyTextColor(this.statusText, R.color.text_title_3);
        getThemePlugin().applyTextColor(this.actionButton, R.color.text_button_red);
        getThemePlugin().applyBackgroundColor(this.dividerView, R.color.shadow);
        getThemePlugin().applyImageFilter(this.topicImage);
    }

    public void setDelegate(TopicTaskAdapterItemDelegate delegate) {
        this.delegate = delegate;
    }
}
