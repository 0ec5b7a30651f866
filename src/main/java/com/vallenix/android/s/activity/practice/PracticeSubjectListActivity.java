/*
 * Lists the user's checked practice subjects as a grid of three cells a row inside
 * SubjectListView. Tapping a cell opens KeypointTreeActivity with the subject id as the course id.
 * onCreate only sets the delegate and the two entry buttons. The subjects are fetched in onResume,
 * so the grid is rebuilt on every return, for example after SubjectSettingActivity. Each cell is
 * built by cell from one JSON subject.
 */
package com.vallenix.android.s.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.ui.practice.SubjectListView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.SubjectItemView;
import unnamed.SubjectListDelegate;
import unnamed.ThemeResources;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * The user's practice subjects (SubjectSettingActivity's choice), three a row; one opens its keypoint
 * tree. Above them: choosing the subjects, and the topics to subscribe to.
 */
public class PracticeSubjectListActivity extends BaseActivity implements SubjectListDelegate {
    @ViewId(R.id.practice_subject_list)
    SubjectListView subjectListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_subject_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjectListView.setDelegate(this);
        // One listener serves both entries and tells them apart by view id: the topics button
        // opens TopicListActivity, and any other view opens SubjectSettingActivity.
        View.OnClickListener entry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PracticeSubjectListActivity.this, v.getId() == R.id.practice_topics
                        ? TopicListActivity.class : SubjectSettingActivity.class));
            }
        };
        findViewById(R.id.practice_subject_setting).setOnClickListener(entry);
        findViewById(R.id.practice_topics).setOnClickListener(entry);
    }

    /** The subjects are loaded on each return, so a new choice shows. */
    @Override
    protected void onResume() {
        super.onResume();
        new BaseApi(Config.getInstance().getUrl("/practice/subjects"), null) {
            @Override
            protected Object parseResponse(ApiResponse response) throws ApiException {
                return JsonMapper.fromJson(response.getText(), JsonArray.class);
            }

            @Override
            protected void onSuccess(Object result) {
                // The old rows are cleared first, because the whole grid is rebuilt on each
                // resume.
                subjectListView.removeAllViews();
                LinearLayout row = null;
                int n = 0;
                for (JsonElement e : (JsonArray) result) {
                    JsonObject subject = e.getAsJsonObject();
                    // Unchecked subjects are skipped and do not advance the row count.
                    if (subject.get("checked").getAsBoolean()) {
                        // A new row starts whenever n is 0, 3, 6 and so on before the increment;
                        // for example, five checked subjects give a row of three and then a row of
                        // two.
                        if (n++ % 3 == 0) {
                            subjectListView.addView(row = new LinearLayout(PracticeSubjectListActivity.this));
                        }
                        // Width 0 with weight 1 shares each row equally among its cells, and -2 is
                        // WRAP_CONTENT. row cannot be null here, because the first checked subject
                        // creates it.
                        row.addView(cell(subject), new LinearLayout.LayoutParams(0, -2, 1));
                    }
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                ToastUtils.show(R.string.toast_load_failed, false);
            }
        }.call(this);
    }

    SubjectItemView cell(JsonObject subject) {
        final SubjectItemView cell = new SubjectItemView(this);
        // The id sets the icon looked up just below and, through getSubjectId, the subject that a
        // tap on this cell opens.
        cell.subjectId = subject.get("id").getAsInt();
        cell.textColor = ThemeResources.getThemeColor(this, R.color.text_subject);
        cell.titleView.setText(subject.get("name").getAsString());
        cell.titleView.setCompoundDrawablesWithIntrinsicBounds(0, SubjectListView.getSubjectIconRes(cell.subjectId), 0, 0);
        cell.applyTheme();
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubjectClick(cell.getSubjectId());
            }
        });
        return cell;
    }

    @Override
    public void onSubjectClick(int subjectId) {
        startActivity(new Intent(this, KeypointTreeActivity.class).putExtra(KeypointTreeActivity.EXTRA_COURSE_ID, subjectId));
    }
}
