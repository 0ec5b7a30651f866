/*
 * Fetches the user's marked-question subjects from "/marked/subjects" once in onCreate, decodes
 * them into SubjectWrapper objects and hands them to the adapter. A tap starts
 * MarkedQuestionListActivity with the tapped subject's id and name. On failure a toast shows and
 * the list stays empty. The static helpers let the adapter turn a wrapper into a Subject, read its
 * count and pick a colour.
 */
package com.vallenix.android.s.markedquestion;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.SubjectListAdapter;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * The subjects of the user's marked questions (opened from the Me tab), each with how many
 * questions of it are marked, as the server counts them; a tap opens the subject's list.
 */
public class MarkedQuestionSubjectListActivity extends BaseActivity {
    /**
     * Colour resources cycled by subject id in getSubjectColorRes.
     */
    private static final int[] SUBJECT_COLORS = {R.color.mq_subject_1, R.color.mq_subject_2,
            R.color.mq_subject_3, R.color.mq_subject_4, R.color.mq_subject_5};

    @ViewId(R.id.mq_subject_list)
    ListView listView;
    SubjectListAdapter adapter;

    /** A subject with its count of marked questions; a negative count is unknown. */
    public static class SubjectWrapper {
        /**
         * id, name and count are filled from the JSON fields of the same names.
         */
        int id;
        String name;
        int count;

        public static Subject getSubject(SubjectWrapper item) {
            // Builds a new Subject from the wrapper's id and name on every call.
            return new Subject(item.id, item.name);
        }

        public static int getCount(SubjectWrapper item) {
            return item.count;
        }
    }

    public static ThemePlugin getStaticThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /** One colour per subject, repeating after the fifth. */
    public static int getSubjectColorRes(int subjectId) {
        // Subject id 1 maps to the first colour, 5 to the fifth and 6 back to the first; id 0
        // gives abs(-1) = 1, the second colour.
        return SUBJECT_COLORS[Math.abs(subjectId - 1) % SUBJECT_COLORS.length];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mq_subjects;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mq_subjects_title);
        adapter = new SubjectListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Starts the list screen with the row's id and name; that screen shows the name as
                // its title.
                SubjectWrapper subject = adapter.getItem(position);
                startActivity(new android.content.Intent(MarkedQuestionSubjectListActivity.this, MarkedQuestionListActivity.class)
                        .putExtra(MarkedQuestionListActivity.EXTRA_SUBJECT_ID, subject.id)
                        .putExtra(MarkedQuestionListActivity.EXTRA_SUBJECT_NAME, subject.name));
            }
        });
        new BaseApi(Config.getInstance().getUrl("/marked/subjects"), null) {
            @Override
            protected Object parseResponse(ApiResponse response) throws ApiException {
                // The TypeToken carries the generic element type, so the JSON array decodes into a
                // list of SubjectWrapper.
                return JsonMapper.fromJson(response.getText(), new TypeToken<List<SubjectWrapper>>() { });
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) {
                // The cast holds because parseResponse returned that list.
                adapter.setItems((List<SubjectWrapper>) result);
            }

            @Override
            protected void onFailed(ApiException e) {
                ToastUtils.show(R.string.toast_load_failed, false);
            }
        }.call(this);
    }
}
