/*
 * Shows one feedback topic and its comment thread. The topic arrives as JSON in the EXTRA_TOPIC
 * extra and is parsed in onCreate. It then titles the back bar, and its id drives a single
 * ListCommentsApi call that fills the comment adapter. The static accessors read the parsed topic
 * of the given activity, so they work only after onCreate has set it. For a topic that is not a
 * correction, the course and question accessors return -1.
 */
package com.vallenix.android.s.feedback.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.feedback.api.FeedbackApis;
import com.vallenix.android.s.feedback.data.UserFeedbackComment;
import com.vallenix.android.s.feedback.data.UserFeedbackTopic;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

import unnamed.FeedbackCommentAdapter;
import unnamed.JsonMapper;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * One feedback topic (the EXTRA_TOPIC JSON) with its comments, loaded from the server.
 */
public class FeedbackDetailActivity extends BaseActivity {
    public static final String EXTRA_TOPIC = "topic";
    @ViewId(R.id.back_bar)
    BackBar backBar;
    @ViewId(R.id.feedback_comment_list)
    ListView listView;
    UserFeedbackTopic topic;
    FeedbackCommentAdapter adapter;

    /**
     * Passes on the topic's course id, or -1 when the topic is not a correction.
     */
    public static int getCourseId(FeedbackDetailActivity activity) {
        return activity.topic.getCourseId();
    }

    public static int getQuestionId(FeedbackDetailActivity activity) {
        return activity.topic.getQuestionId();
    }

    public static String getCourseName(FeedbackDetailActivity activity) {
        return activity.topic.getCourseName();
    }

    public static ThemePlugin getSharedThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Where the correction header leads: the corrected question. No screen of this app shows one
     * question by id yet (the question screens are the questions area's), so for now the header
     * only names the question and a tap on it stays here.
     */
    public static void viewQuestion(FeedbackDetailActivity activity) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Callers must pass a UserFeedbackTopic serialized with JsonMapper, as the list screen
        // does, because everything below reads the parsed topic.
        topic = JsonMapper.fromJson(getIntent().getStringExtra(EXTRA_TOPIC), UserFeedbackTopic.class);
        backBar.setTitle(topic.getDescription());
        adapter = new FeedbackCommentAdapter(this, this);
        listView.setAdapter(adapter);
        // Comments load once per creation, not on resume, so replies that arrive while the screen
        // is open appear only after it is reopened.
        new FeedbackApis.ListCommentsApi(topic.getId()) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onSuccess(Object comments) {
                // The unchecked cast matches ListCommentsApi.parseResponse, which returns a List
                // of UserFeedbackComment.
                adapter.setItems((List<UserFeedbackComment>) comments);
            }

            @Override
            protected void onFailed(ApiException e) {
                // Keeps the base failure handling, then adds this screen's toast.
                super.onFailed(e);
                ToastUtils.show(R.string.feedback_load_failed);
            }
        }.call(this);
    }
}
