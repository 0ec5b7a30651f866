/*
 * Lists the tasks of the user's subscribed topics with a title row before each topic's run of
 * tasks. onCreate fetches a TopicTaskList once, turns it into ItemWrapper rows and gives them to
 * TopicTaskAdapter2. The delegate routes taps on a topic or a task through DailyTaskHelper.
 */
package com.vallenix.android.s.activity.practice;

import android.os.Bundle;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.s.data.practice.TopicTaskList;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DailyTaskHelper;
import unnamed.ItemWrapper;
import unnamed.ToastUtils;
import unnamed.TopicTaskAdapter2;
import unnamed.TopicTaskAdapterItemDelegate;
import unnamed.TopicTaskListApi;

/**
 * The tasks of the user's subscribed topics, under a title row per topic; member-only tasks show
 * a placeholder to non-members.
 */
public class TopicTaskListActivity extends BaseActivity {
    public TopicTaskAdapter2 adapter;

    /**
     * shouldShowTopic is true here, since tasks of several topics share one list.
     */
    private final TopicTaskAdapterItemDelegate adapterDelegate = new TopicTaskAdapterItemDelegate() {
        @Override
        public void onTopicClick(TopicTask task) {
            DailyTaskHelper.getInstance().openTopic(TopicTaskListActivity.this, task.getTopic());
        }

        @Override
        public void onActionClick(TopicTask task) {
            // The action button only shows the membership message; it opens nothing.
            ToastUtils.show("开通会员后可查看会员任务");
        }

        @Override
        public boolean shouldShowTopic() {
            return true;
        }

        @Override
        public void onTaskClick(TopicTask task) {
            DailyTaskHelper.getInstance().openTask(TopicTaskListActivity.this, task);
        }

        @Override
        public String getFrogPage() {
            return "TopicTaskList";
        }
    };

    public static TopicTaskAdapterItemDelegate getAdapterDelegate(TopicTaskListActivity activity) {
        return activity.adapterDelegate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_task_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TopicTaskAdapter2(this, this);
        ((ListView) findViewById(R.id.topic_task_list_view)).setAdapter(adapter);
        new TopicTaskListApi() {
            @Override
            protected void onSuccess(Object result) {
                List<ItemWrapper<TopicTask>> rows = new ArrayList<ItemWrapper<TopicTask>>();
                // Starting at -1 makes the first task always open a title row, as long as no topic
                // has id -1.
                int topicId = -1;
                for (TopicTask task : ((TopicTaskList) result).tasks) {
                    // A title is added whenever the topic differs from the previous task's, so
                    // tasks must arrive grouped by topic: topics A, A, B, A give titles A, B, A.
                    if (task.getTopic().getId() != topicId) {
                        topicId = task.getTopic().getId();
                        ItemWrapper<TopicTask> title = new ItemWrapper<TopicTask>();
                        title.isTitle = true;
                        title.title = task.getTopic().getTitle();
                        rows.add(title);
                    }
                    ItemWrapper<TopicTask> row = new ItemWrapper<TopicTask>(task);
                    // Each task row is keyed by its task id as a Long; title rows get no key set.
                    row.key = Long.valueOf(task.getId());
                    rows.add(row);
                }
                adapter.setItems(rows);
            }
        }.call(this);
    }
}
