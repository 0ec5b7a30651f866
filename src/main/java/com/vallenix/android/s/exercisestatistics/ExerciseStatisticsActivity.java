/*
 * Shows per-subject answer statistics. onCreate sets up the list adapter, then a single GET of
 * /statistics/subjects is parsed into ExerciseStatistics and its subjects fill the list. The empty
 * text is updated only after a successful load. A failed load shows a toast and leaves the list as
 * it was.
 */
package com.vallenix.android.s.exercisestatistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.ExerciseStatistics;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.SubjectStatisticsAdapter;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * The user's answered questions and accuracy by subject (opened from the Me tab), as the server
 * counts them from the recorded exercises.
 */
public class ExerciseStatisticsActivity extends BaseActivity {
    @ViewId(R.id.statistics_list)
    ListView listView;
    @ViewId(R.id.statistics_empty_text)
    TextView emptyText;
    SubjectStatisticsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_statistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SubjectStatisticsAdapter(this, this);
        listView.setAdapter(adapter);
        new BaseApi(Config.getInstance().getUrl("/statistics/subjects"), null) {
            @Override
            protected Object parseResponse(ApiResponse response) throws ApiException {
                // Parsing happens on the request side, so onSuccess only needs a cast.
                return JsonMapper.fromJson(response.getText(), ExerciseStatistics.class);
            }

            @Override
            protected void onSuccess(Object result) {
                adapter.setItems(((ExerciseStatistics) result).getSubjects());
                // Checked after setItems so the count reflects the new subjects. Zero subjects
                // shows the empty text; any other count hides it.
                emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFailed(ApiException e) {
                ToastUtils.show(R.string.toast_load_failed, false);
            }
        }.call(this);
    }
}
