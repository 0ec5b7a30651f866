/*
 * Lists the user's feedback topics and leads to the other feedback screens. The list is fetched
 * again in every onResume, so coming back from a detail or a submission shows fresh data. A tapped
 * row is serialized to JSON and handed to FeedbackDetailActivity, which parses it back. The bar's
 * right button opens FeedbackSubmitActivity.
 */
package com.vallenix.android.s.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.feedback.api.FeedbackApis;
import com.vallenix.android.s.feedback.data.UserFeedbackTopic;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

import unnamed.FeedbackTopicAdapter;
import unnamed.JsonMapper;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * The user's feedback topics (About opens it), newest first, reloaded each time the screen shows
 * so a topic read in its detail loses its badge; a tap opens the topic's detail, the bar's 反馈 a
 * new topic (FeedbackSubmitActivity).
 */
public class FeedbackListActivity extends BaseActivity {
    @ViewId(R.id.feedback_list)
    ListView listView;
    @ViewId(R.id.feedback_empty)
    TextView emptyView;
    FeedbackTopicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapter = new FeedbackTopicAdapter(this);
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows, including before the first load
        // returns.
        listView.setEmptyView(emptyView);
        findViewById(R.id.back_bar_right).setOnClickListener(
                v -> startActivity(new Intent(FeedbackListActivity.this, FeedbackSubmitActivity.class)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The topic travels as JSON under the key the detail screen reads, not as an id,
                // so the detail screen needs no topic request of its own.
                startActivity(new Intent(FeedbackListActivity.this, FeedbackDetailActivity.class)
                        .putExtra(FeedbackDetailActivity.EXTRA_TOPIC, JsonMapper.toJson(adapter.getItem(position))));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, which is why onCreate does
        // not load by itself.
        new FeedbackApis.ListTopicsApi() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onSuccess(Object topics) {
                // Replaces all rows with the server's list, in the order received.
                adapter.setItems((List<UserFeedbackTopic>) topics);
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show(R.string.feedback_load_failed);
            }
        }.call(this);
    }
}
