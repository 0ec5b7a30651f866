/*
 * Lists all topics and lets the user subscribe or unsubscribe. load fetches the list through
 * TopicListApi and hands it to the adapter. The delegate opens a topic through DailyTaskHelper
 * and, after any successful subscription change, calls load again so every row shows the server's
 * new state.
 */
package com.vallenix.android.s.activity.practice;

import android.os.Bundle;
import android.widget.ListView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

import unnamed.DailyTaskHelper;
import unnamed.TopicListAdapter;
import unnamed.TopicListAdapterItemDelegate;
import unnamed.TopicListApi;
import unnamed.TopicSubscribeApi;
import unnamed.ToastUtils;

/** All topics; a tap opens the topic, the icon subscribes to it or unsubscribes. */
public class TopicListActivity extends BaseActivity {
    /**
     * Not injected; onCreate looks it up by id.
     */
    ListView listView;
    TopicListAdapter adapter;

    private final TopicListAdapterItemDelegate topicDelegate = new TopicListAdapterItemDelegate() {
        @Override
        public void onTopicClick(Topic topic) {
            DailyTaskHelper.getInstance().openTopic(TopicListActivity.this, topic);
        }

        @Override
        public void onSubscribeClick(Topic topic) {
            // Only joining a closed topic is refused here; a subscribed user may still leave a
            // closed topic.
            if (topic.isClosed() && !topic.isSubscribed()) {
                ToastUtils.show("该专题已关闭");
                return;
            }
            // The second argument flips the current state: an unsubscribed topic gets subscribed,
            // a subscribed one unsubscribed.
            new TopicSubscribeApi(topic.getId(), !topic.isSubscribed()) {
                @Override
                protected void onSuccess(Object result) {
                    load();
                }

                @Override
                protected void onFailed(ApiException e) {
                    // On failure only a toast is shown; the list keeps its old state.
                    ToastUtils.show("操作失败");
                }
            }.call(TopicListActivity.this);
        }
    };

    public static TopicListAdapterItemDelegate getTopicDelegate(TopicListActivity activity) {
        return activity.topicDelegate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.topic_list);
        adapter = new TopicListAdapter(this, this);
        listView.setAdapter(adapter);
        load();
    }

    void load() {
        new TopicListApi() {
            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) {
                // The result is taken to be a List<Topic>, and the whole list is replaced on each
                // load.
                adapter.setItems((List<Topic>) result);
                adapter.notifyDataSetChanged();
            }
        }.call(this);
    }
}
