/*
 * A section that wraps one embedded TopicTaskAdapterItem with a header, a more button and a footer
 * line with an action. init inflates and injects the views, tightens the embedded card's padding,
 * limits its title to one line, and attaches a delegate that opens topics or tasks through
 * DailyTaskHelper. The more button opens the task list and the footer action opens check-in; each
 * then logs a click under the Home/Task page prefix. The embedded card is public, and this class
 * never binds a task to it.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.TopicTask;

import unnamed.DailyTaskHelper;
import unnamed.Dimens;
import unnamed.FrogStore;
import unnamed.TopicTaskAdapterItemDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class TopicTaskSectionView extends FbLinearLayout {
    @ViewId(value = R.id.section_label)
    private TextView labelText;
    @ViewId(value = R.id.section_title)
    public TextView headerTitle;
    @ViewId(value = R.id.section_more_button)
    private TextView moreButton;
    @ViewId(value = R.id.section_task_item)
    public TopicTaskAdapterItem taskItem;
    @ViewId(value = R.id.section_hint_text)
    public TextView footerText;
    @ViewId(value = R.id.section_action_text)
    public TextView actionText;
    /**
     * Null until getTopicTaskAdapterItemDelegate first runs, which init does; after that the same
     * instance is returned.
     */
    private TopicTaskAdapterItemDelegate delegate;

    public TopicTaskSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopicTaskSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicTaskSectionView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_topic_task_section, this);
        ViewInjector.inject(this, this);

        setOrientation(LinearLayout.VERTICAL);

        // Large spacing on the left, right and bottom, with none on top.
        setPadding(Dimens.spacingLarge, 0, Dimens.spacingLarge, Dimens.spacingLarge);
        // Medium padding on all four sides of the embedded card's content, replacing whatever
        // padding its layout set.
        this.taskItem.contentLayout.setPadding(Dimens.spacingMedium, Dimens.spacingMedium, Dimens.spacingMedium, Dimens.spacingMedium);
        // The task title stays on a single line inside the section.
        this.taskItem.titleText.setMaxLines(1);
        this.taskItem.showTopicName = true;
        // This delegate always returns true from shouldShowTopic, so the card shows the topic row
        // of a task that has a topic.
        this.taskItem.setDelegate(getTopicTaskAdapterItemDelegate());

        this.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is requested first, and the click is then logged as clickTaskMore
                // under the page prefix.
                TopicTaskSectionView.this.getDailyTaskHelper().openTaskList(TopicTaskSectionView.this.getContext());
                TopicTaskSectionView.this.getFrogStore().logPageClick(TopicTaskSectionView.this.getFrogPagePrefix(), "clickTaskMore");
            }
        });
        this.actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer action opens check-in and then logs clickTaskClock.
                TopicTaskSectionView.this.getDailyTaskHelper().openCheckIn(TopicTaskSectionView.this.getContext());
                TopicTaskSectionView.this.getFrogStore().logPageClick(TopicTaskSectionView.this.getFrogPagePrefix(), "clickTaskClock");
            }
        });
    }

    /**
     * Page prefix shared by both click logs in this section.
     */
    public String getFrogPagePrefix() {
        return "Home/Task";
    }

    public DailyTaskHelper getDailyTaskHelper() {
        return DailyTaskHelper.getInstance();
    }

    public FrogStore getFrogStore() {
        return FrogStore.getInstance();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyChildBackground(this, R.id.task_section_bg, R.drawable.task_section_bg);
        getThemePlugin().applyTextColor(this.labelText, R.color.text_tag_dark);
        getThemePlugin().applyTextColor(this.headerTitle, R.color.text_tag_dark);
        getThemePlugin().applyTextColor(this.moreButton, R.color.text_tag_dark);
        getThemePlugin().applyTextColor(this.footerText, R.color.text_title_3);
        getThemePlugin().applyTextColor(this.actionText, R.color.text_tag_red);
        getThemePlugin().applyBackgroundDrawable(this.moreButton, R.drawable.topic_task_button);
        getThemePlugin().applyLeftDrawable(this.footerText, R.drawable.morning_sun);
        getThemePlugin().applyLeftDrawable(this.actionText, R.drawable.evening_moon);
    }

    // Created lazily and reused for the embedded task item.
    private TopicTaskAdapterItemDelegate getTopicTaskAdapterItemDelegate() {
        // init makes the first call, so from then on the field is non-null and this branch is
        // skipped.
        if (this.delegate == null) {
            this.delegate = new TopicTaskAdapterItemDelegate() {
                @Override
                public void onTopicClick(TopicTask topicTask) {
                    // Passes topicTask.getTopic() as is; the card only shows the topic row, which
                    // is this callback's tap target, when that topic is non-null.
                    TopicTaskSectionView.this.getDailyTaskHelper().openTopic(TopicTaskSectionView.this.getContext(), topicTask.getTopic());
                }

                @Override
                public void onActionClick(TopicTask topicTask) {
                    // The action button and a tap on the card open the task in the same way.
                    TopicTaskSectionView.this.getDailyTaskHelper().openTask(TopicTaskSectionView.this.getContext(), topicTask);
                }

                @Override
                public boolean shouldShowTopic() {
                    return true;
                }

                @Override
                public void onTaskClick(TopicTask topicTask) {
                    TopicTaskSectionView.this.getDailyTaskHelper().openTask(TopicTaskSectionView.this.getContext(), topicTask);
                }
            };
        }
        return this.delegate;
    }
}
