/*
 * Inflates a title and one TopicListAdapterItem into a vertical layout and offers
 * topicViewDelegate for the item's taps. A topic tap starts the detail screen by class name, with
 * the topic's id as the "topic_id" extra. applyTheme colours the title that init looked up.
 */
package com.vallenix.android.s.ui.report;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.s.ui.practice.TopicListAdapterItem;

import unnamed.LogUtils;
import unnamed.TopicListAdapterItemDelegate;

/** The topic recommended under a report; tapping it opens the topic (the topic area's screen). */
public class RecommendTopicSection extends FbLinearLayout {
    /**
     * The screen is started by this class name string rather than a class reference, so a name
     * that matches no installed activity only shows up at run time, where the catch below logs it.
     */
    public static final String TOPIC_DETAIL_ACTIVITY = "com.vallenix.android.s.activity.practice.TopicDetailActivity";
    private TextView titleText;
    public TopicListAdapterItem topicView;

    public RecommendTopicSection(Context context) {
        super(context);
    }

    public RecommendTopicSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_recommend_topic_section, this);
        titleText = (TextView) findViewById(R.id.recommend_topic_title);
        // Public so the owner can bind a topic to it and hand it topicViewDelegate.
        topicView = (TopicListAdapterItem) findViewById(R.id.recommend_topic_item);
    }

    public final TopicListAdapterItemDelegate topicViewDelegate = new TopicListAdapterItemDelegate() {
        @Override
        public void onTopicClick(Topic topic) {
            // If no activity of that name exists, the ActivityNotFoundException is logged instead
            // of escaping the tap.
            try {
                getContext().startActivity(new Intent().setClassName(getContext(), TOPIC_DETAIL_ACTIVITY)
                        .putExtra("topic_id", topic.getId()));
            } catch (ActivityNotFoundException e) {
                LogUtils.error(this, "no topic screen", e);
            }
        }

        @Override
        public void onSubscribeClick(Topic topic) {
        }
    };

    @Override
    public void applyTheme() {
        // Runs on each theme application and recolours the title found in init.
        getThemePlugin().applyTextColor(titleText, R.color.text_gray7);
    }
}
