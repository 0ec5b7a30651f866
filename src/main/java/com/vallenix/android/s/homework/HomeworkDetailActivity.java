/*
 * onCreate sets the bar title from the "title" extra and fetches the submissions for the
 * "homework_id" extra as an array. On success it builds a HomeworkSubmitListView over them and
 * adds it to the container. Until then the container is empty and submitListView is null.
 */
package com.vallenix.android.s.homework;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ApiCall;
import unnamed.Config;
import unnamed.HomeworkSubmitListView;
import unnamed.ViewId;

/**
 * One homework (the "homework_id" and "title" extras): who submitted it, ranked
 * (HomeworkSubmitListView).
 */
public class HomeworkDetailActivity extends BaseActivity {
    @ViewId(R.id.back_bar)
    BackBar titleBar;
    @ViewId(R.id.container)
    LinearLayout container;

    HomeworkSubmitListView submitListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        // A missing extra gives 0, and that 0 still goes into the request path.
        int homeworkId = getIntent().getIntExtra("homework_id", 0);
        new ApiCall(Config.getInstance().getUrl("/homework/homeworks/" + homeworkId + "/submissions"),
                HomeworkSubmitInfo[].class) {
            @Override
            protected void onSuccess(Object result) {
                submitListView = new HomeworkSubmitListView(HomeworkDetailActivity.this,
                        new ArrayList<HomeworkSubmitInfo>(Arrays.asList((HomeworkSubmitInfo[]) result)));
                container.addView(submitListView);
            }
        }.call(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_detail;
    }
}
