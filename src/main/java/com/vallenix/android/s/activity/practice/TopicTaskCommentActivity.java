/*
 * Shows a task's comments and an input to post a new one. load asks TopicTaskCommentApi for the
 * task's comment segments and flattens them into rows: each segment's comments followed by one
 * summary row. Sending posts the text to the task's comments URL; on success the input is cleared
 * and load runs again so the new comment appears. The task id is read from the intent extra each
 * time it is needed.
 */
package com.vallenix.android.s.activity.practice;

import android.os.Bundle;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.TopicTaskComment;
import com.vallenix.android.s.data.practice.TopicTaskCommentSegment;
import com.vallenix.android.s.ui.practice.TextInputAndSendView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePostApi;
import unnamed.CommentDelegate;
import unnamed.Config;
import unnamed.CommentListener;
import unnamed.ItemWrapper;
import unnamed.TextInputAndSendDelegate;
import unnamed.ToastUtils;
import unnamed.TopicTaskCommentAdapter;
import unnamed.TopicTaskCommentApi;

/**
 * The comment page a comment section opens (CommentDelegate.ACTION_COMMENTS): all of each segment's
 * comments, then a summary row with the total, or a more link when the segment holds fewer; below
 * them an input to comment (check in) on the task.
 */
public class TopicTaskCommentActivity extends BaseActivity implements CommentListener {
    public static final String EXTRA_TASK_ID = "task_id";
    /** Longest comment sent, in characters; the server refuses longer ones. */
    static final int MAX_COMMENT_LENGTH = 140;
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
        final TextInputAndSendView input = (TextInputAndSendView) findViewById(R.id.comment_input);
        input.setDelegate(new TextInputAndSendDelegate() {
            @Override
            public boolean isInputValid(String text) {
                // Blank text is refused, and the length limit counts the untrimmed text: "  hi  "
                // passes with 6 characters, while 141 characters fail even if some are spaces.
                return text.trim().length() > 0 && text.length() <= MAX_COMMENT_LENGTH;
            }

            @Override
            public void onSend(String text) {
                // The URL is built from the task id, so task 42 posts to
                // /mission-task/42/comments, with the text as the single form field content.
                new BasePostApi(Config.getInstance().getUrl("/mission-task/" + getIntent().getIntExtra(EXTRA_TASK_ID, 0)
                        + "/comments"), java.util.Collections.singletonMap("content", text)) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The input is cleared only after the server accepts the comment;
                        // otherwise the text stays for another try.
                        input.inputEdit.setText("");
                        load();
                    }
                }.call(TopicTaskCommentActivity.this);
            }
        });
        load();
    }

    /** (Re)loads the comments. */
    void load() {
        new TopicTaskCommentApi("mission-task", getIntent().getIntExtra(EXTRA_TASK_ID, 0), Integer.MAX_VALUE) {
            @Override
            protected void onSuccess(List<TopicTaskCommentSegment> segments) {
                List<ItemWrapper<TopicTaskComment>> rows = new ArrayList<ItemWrapper<TopicTaskComment>>();
                for (TopicTaskCommentSegment segment : segments) {
                    for (TopicTaskComment comment : segment.getItems()) {
                        rows.add(new ItemWrapper<TopicTaskComment>(comment));
                    }
                    // Every segment ends with a summary row, even a segment holding no comments.
                    ItemWrapper<TopicTaskComment> summary = new ItemWrapper<TopicTaskComment>();
                    summary.isSummary = true;
                    // extra has two types: Boolean.TRUE when the total exceeds the comments held
                    // (total 12, 5 items), otherwise the Integer total (total 5, 5 items gives 5),
                    // so code reading it has to check its type.
                    summary.extra = segment.getTotal() > segment.getItems().size() ? (Object) Boolean.TRUE : (Object) segment.getTotal();
                    rows.add(summary);
                }
                adapter.setItems(rows);
            }
        }.call(this);
    }

    @Override
    public void onCommentClick(TopicTaskComment comment) {
        // A tap shows the whole comment as a toast, nickname and content joined by a full-width
        // colon.
        ToastUtils.show(comment.getNickname() + "：" + comment.getContent());
    }
}
