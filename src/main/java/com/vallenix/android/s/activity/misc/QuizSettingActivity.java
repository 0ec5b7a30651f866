/*
 * Lists the quizzes of a phase grouped under province headers and saves the tapped one as the
 * user's quiz. onCreate sets up the adapter and the tap handler, then fetches /quizzes for the
 * phase taken from the intent extra phase_id, which defaults to 2. toRows turns the array into
 * header and quiz rows for QuizSettingAdapter.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiCall;
import unnamed.Config;
import unnamed.ItemWrapper;
import unnamed.ProfileSettingHelper;
import unnamed.QuizSettingAdapter;

/**
 * The syllabi (quizzes) of a phase by province; a tap makes one the user's.
 */
public class QuizSettingActivity extends BaseActivity {
    private QuizSettingAdapter adapter;

    public static Context getActivityContext(QuizSettingActivity activity) {
        return activity;
    }

    public static ThemePlugin themePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new QuizSettingAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo.Quiz quiz = (UserInfo.Quiz) adapter.getItem(position).data;
                // The saved body is a one-entry map, e.g. {quizId: 7}, which ProfileSettingHelper
                // sends to /profile/quiz.
                ProfileSettingHelper.save(QuizSettingActivity.this, "/profile/quiz", Collections.singletonMap("quizId", quiz.getId()));
            }
        });
        // The adapter starts empty and the list fills only when this request succeeds; no failure
        // handler is set here.
        new ApiCall(Config.getInstance().getUrl("/quizzes?phaseId=" + getIntent().getIntExtra("phase_id", 2)), UserInfo.Quiz[].class) {
            @Override
            protected void onSuccess(Object result) {
                adapter.setItems(toRows((UserInfo.Quiz[]) result));
            }
        }.call(this);
    }

    /** A header for each province, then its quizzes. */
    static List<ItemWrapper> toRows(UserInfo.Quiz[] quizzes) {
        List<ItemWrapper> rows = new ArrayList<ItemWrapper>();
        // province starts null, so the first quiz always gets a header; an empty array gives an
        // empty list.
        String province = null;
        for (UserInfo.Quiz quiz : quizzes) {
            // A header is added whenever the province name differs from the previous quiz's, so
            // quizzes must arrive grouped by province: A, A, B gives header A, A, A, header B, B,
            // while A, B, A would give A two headers.
            if (!quiz.getProvinceName().equals(province)) {
                province = quiz.getProvinceName();
                ItemWrapper header = new ItemWrapper();
                header.isHeader = true;
                header.text = province;
                rows.add(header);
            }
            rows.add(new ItemWrapper<UserInfo.Quiz>(quiz));
        }
        return rows;
    }
}
