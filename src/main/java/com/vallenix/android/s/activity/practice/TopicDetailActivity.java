/*
 * Shows one topic: its card, the user's own leaderboard row, the full board and the topic's tasks,
 * all as header views and rows of a single ListView. load fetches the TopicDetail for the topic id
 * in the intent and redraws every part from it. It runs at creation, after a successful join, and
 * whenever an update.exercise broadcast arrives. detail holds the latest answer and is read by the
 * topic delegate, so its callbacks expect a load to have succeeded first.
 */
package com.vallenix.android.s.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.TopicDetail;
import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

import unnamed.AccountManager;
import unnamed.BroadcastConfig;
import unnamed.DailyTaskHelper;
import unnamed.ToastUtils;
import unnamed.TopicDelegate;
import unnamed.TopicDetailApi;
import unnamed.TopicHeaderView;
import unnamed.TopicItemView;
import unnamed.TopicLeaderBoardAdapter;
import unnamed.TopicLeaderBoardView;
import unnamed.TopicSubscribeApi;
import unnamed.TopicTaskAdapter;
import unnamed.TopicTaskAdapterItemDelegate;

/**
 * A topic's page (extra "topic_id"): the topic card, the user's place on its leaderboard, the board, and its
 * published tasks; a task opens its comments.
 */
public class TopicDetailActivity extends BaseActivity {
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public TopicItemView topicView;
    public TopicLeaderBoardView boardView;
    /** The whole board, one row per subscriber, drawn by boardAdapter. */
    public LinearLayout boardList;
    TopicLeaderBoardAdapter boardAdapter;
    TopicHeaderView taskHeader;
    TopicTaskAdapter adapter;
    public TopicDetail detail;

    /**
     * Task rows here hide their topic, since every task belongs to this one topic; the action
     * button opens the task just as a tap on the row does.
     */
    private final TopicTaskAdapterItemDelegate taskDelegate = new TopicTaskAdapterItemDelegate() {
        @Override
        public void onTopicClick(TopicTask task) {
        }

        @Override
        public void onActionClick(TopicTask task) {
            onTaskClick(task);
        }

        @Override
        public boolean shouldShowTopic() {
            return false;
        }

        @Override
        public void onTaskClick(TopicTask task) {
            DailyTaskHelper.getInstance().openTask(TopicDetailActivity.this, task);
        }
    };

    private final TopicDelegate topicDelegate = new TopicDelegate() {
        @Override
        public void onJoinClick() {
            // Subscribes (true) to the shown topic; success reloads so the card, board and avatars
            // reflect the new member.
            new TopicSubscribeApi(detail.topic.getId(), true) {
                @Override
                protected void onSuccess(Object result) {
                    load();
                }

                @Override
                protected void onFailed(ApiException e) {
                    // Any failure of the join shows the closed-topic message and leaves the page
                    // as it was.
                    ToastUtils.show("该专题已关闭");
                }
            }.call(TopicDetailActivity.this);
        }

        @Override
        public void onAvatarsClick() {
        }

        @Override
        public List<String> getSubscriberAvatars() {
            // Avatars come from the last loaded detail.
            return detail.avatars;
        }
    };

    public static TopicTaskAdapterItemDelegate getTaskDelegate(TopicDetailActivity activity) {
        return activity.taskDelegate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = (ListView) findViewById(R.id.topic_task_list);
        topicView = new TopicItemView(this);
        topicView.setDelegate(topicDelegate);
        boardView = new TopicLeaderBoardView(this);
        // The board is a plain vertical LinearLayout filled by hand in load, so all its rows
        // scroll together with the task list as one header.
        boardList = new LinearLayout(this);
        boardList.setOrientation(LinearLayout.VERTICAL);
        boardAdapter = new TopicLeaderBoardAdapter(this);
        taskHeader = new TopicHeaderView(this);
        taskHeader.titleView.setText("任务");
        // Headers show in the order added: topic card, own row, board rows, task section title;
        // all are added before setAdapter, which older Android versions require.
        list.addHeaderView(topicView);
        list.addHeaderView(boardView);
        list.addHeaderView(boardList);
        list.addHeaderView(taskHeader);
        adapter = new TopicTaskAdapter(this, this);
        list.setAdapter(adapter);
        load();
    }

    /** A task handed in moves its result and the board. */
    @Override
    public BroadcastConfig configureReceiver() {
        return super.configureReceiver().addAction("update.exercise", this);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        load();
    }

    void load() {
        // A missing extra gives topic id 0.
        new TopicDetailApi(getIntent().getIntExtra(EXTRA_TOPIC_ID, 0)) {
            @Override
            protected void onSuccess(Object result) {
                detail = (TopicDetail) result;
                topicView.bindTopic(detail.topic);
                topicView.setPublishedTaskCount(detail.tasks.size());
                // With no own entry (self null) the user's row loses its extras; otherwise it is
                // bound to the user's status.
                if (detail.self == null) {
                    boardView.hideExtras();
                } else {
                    boardView.leaderBoardItem.bindStatus(true, detail.self, true);
                }
                // The current user id reaches the adapter before setItems and before any row is
                // built below, so every row is made with it in place.
                boardAdapter.currentUserId = AccountManager.getUserId();
                boardAdapter.setItems(detail.leaderboard);
                // Old rows are removed first; without this every reload would append another copy
                // of the board.
                boardList.removeAllViews();
                // Each row comes from boardAdapter.getView with no view to reuse, so a board of 30
                // entries makes 30 fresh views on every load.
                for (int i = 0; i < boardAdapter.getCount(); i++) {
                    boardList.addView(boardAdapter.getView(i, null, boardList));
                }
                // The subtitle counts leaderboard entries, not tasks: a board of 12 entries reads
                // 共12人上榜.
                taskHeader.subtitleView.setText("共" + detail.leaderboard.size() + "人上榜");
                adapter.setItems(detail.tasks);
            }
        }.call(this);
    }
}
