package com.vallenix.android.s.activity.practice;

import android.os.Bundle;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.TopicTaskComment;
import com.vallenix.android.s.data.practice.TopicTaskCommentSegment;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentDelegate;
import unnamed.CommentListener;
import unnamed.ItemWrapper;
import unnamed.ToastUtils;
import unnamed.TopicTaskCommentAdapter;
import unnamed.TopicTaskCommentApi;

/**
 * The comment page a comment section opens (CommentDelegate.ACTION_COMMENTS): each segment's
 * comments, then a summary row with the total, or a more link when the segment holds fewer.
 */
public class TopicTaskCommentActivity extends BaseActivity implements CommentListener {
    public static final String EXTRA_TASK_ID = "task_id";
    TopicTaskCommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_task_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TopicTaskCommentAdapter(this, this);
        ((ListView) findViewById(R.id.comment_list_view)).setAdapter(adapter);
        new TopicTaskCommentApi("mission-task", getIntent().getIntExtra(EXTRA_TASK_ID, 0)) {
            @Override
            protected void onSuccess(List<TopicTaskCommentSegment> segments) {
                List<ItemWrapper<TopicTaskComment>> rows = new ArrayList<ItemWrapper<TopicTaskComment>>();
                for (TopicTaskCommentSegment segment : segments) {
                    for (TopicTaskComment comment : segment.getItems()) {
                        rows.add(new ItemWrapper<TopicTaskComment>(comment));
                    }
                    ItemWrapper<TopicTaskComment> summary = new ItemWrapper<TopicTaskComment>();
                    summary.isSummary = true;
                    summary.extra = segment.getTotal() > segment.getItems().size() ? (Object) Boolean.TRUE : (Object) segment.getTotal();
                    rows.add(summary);
                }
                adapter.setItems(rows);
            }
        }.call(this);
    }

    @Override
    public void onCommentClick(TopicTaskComment comment) {
        ToastUtils.show(comment.getNickname() + "：" + comment.getContent());
    }
}
