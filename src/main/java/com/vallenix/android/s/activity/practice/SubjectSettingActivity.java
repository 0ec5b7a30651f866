/*
 * Shows every practice subject with a check box and saves the checked set. onCreate sends a GET
 * through SubjectsApi; its answer fills the adapter and seeds checkedStates, which the check
 * delegate then keeps current as boxes change. Save reads checkedStates, refuses an empty choice,
 * and sends the ids in a second SubjectsApi with a form, whose success closes the screen. Both
 * requests use the same URL and are told apart only by whether form is null.
 */
package com.vallenix.android.s.activity.practice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.SubjectCheckDelegate;
import unnamed.SubjectSettingAdapter;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * Choosing the subjects to practise: every subject with a check box, checked for the user's
 * chosen ones as the server keeps them; saving sends the checked ones and closes.
 */
public class SubjectSettingActivity extends BaseActivity {
    @ViewId(R.id.subject_setting_list)
    ListView listView;
    @ViewId(R.id.subject_setting_save)
    View saveButton;
    SubjectSettingAdapter adapter;
    /** Checked state by subject id, an entry for each listed subject. */
    final Map<Integer, Boolean> checkedStates = new LinkedHashMap<Integer, Boolean>();
    /**
     * Each toggle overwrites the entry for that subject id, so the map holds the latest state per
     * id; an id the GET never listed would be added as a new entry.
     */
    final SubjectCheckDelegate subjectDelegate = new SubjectCheckDelegate() {
        @Override
        public void onCheckChanged(int subjectId, boolean checked) {
            checkedStates.put(subjectId, checked);
        }
    };

    /**
     * The static accessors hand out the live map and delegate themselves, not copies, so changes
     * made through them show up on save.
     */
    public static Map<Integer, Boolean> getCheckedStates(SubjectSettingActivity activity) {
        return activity.checkedStates;
    }

    public static SubjectCheckDelegate getSubjectDelegate(SubjectSettingActivity activity) {
        return activity.subjectDelegate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is attached before the request goes out, so onSuccess always has one to
        // fill; listView must already be bound when super.onCreate returns.
        adapter = new SubjectSettingAdapter(this, this);
        listView.setAdapter(adapter);
        // A null form makes this the loading GET; its answer both lists the subjects and sets
        // their first check state.
        new SubjectsApi(null).call(this);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> ids = new ArrayList<Integer>();
                // Walking the LinkedHashMap yields the ids in the order the GET listed the
                // subjects.
                for (Map.Entry<Integer, Boolean> e : checkedStates.entrySet()) {
                    if (e.getValue()) {
                        ids.add(e.getKey());
                    }
                }
                // With nothing checked no request is sent: the user sees a toast and stays on the
                // screen.
                if (ids.isEmpty()) {
                    ToastUtils.show(R.string.subject_setting_none_checked, false);
                    return;
                }
                // The form carries the ids as one list under subjectIds; for example, subjects 3,
                // 5 and 7 with 3 and 7 checked send [3, 7].
                Map<String, Object> form = new LinkedHashMap<String, Object>();
                form.put("subjectIds", ids);
                new SubjectsApi(form).call(SubjectSettingActivity.this);
            }
        });
    }

    /** GET (form null) or POST the chosen subjects; either answers every subject with its check. */
    private class SubjectsApi extends BaseApi {
        SubjectsApi(Object form) {
            super(Config.getInstance().getUrl("/practice/subjects"), form);
        }

        @Override
        protected Object parseResponse(ApiResponse response) throws ApiException {
            return JsonMapper.fromJson(response.getText(), JsonArray.class);
        }

        @Override
        protected void onSuccess(Object result) {
            // A non-null form means this was the save, so the answer is not read and the screen
            // closes.
            if (form != null) {
                finish();
                return;
            }
            List<Subject> subjects = new ArrayList<Subject>();
            for (JsonElement e : (JsonArray) result) {
                Subject subject = JsonMapper.fromJson(e, Subject.class);
                subjects.add(subject);
                // Each element must carry a boolean checked field beside the Subject fields; its
                // value seeds the map before the delegate sees any toggle.
                checkedStates.put(subject.getId(), e.getAsJsonObject().get("checked").getAsBoolean());
            }
            adapter.setItems(subjects);
        }

        @Override
        protected void onFailed(ApiException e) {
            // Both the load and the save end here on failure; the screen stays open and nothing in
            // the map changes.
            ToastUtils.show(R.string.toast_load_failed, false);
        }
    }
}
