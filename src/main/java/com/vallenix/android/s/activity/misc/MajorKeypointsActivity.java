/*
 * Shows one text row per course of the user's phase and major, each with that course's optional
 * keypoint count. The counts come from an OptionalKeypointCountRequest called with syncCall in
 * onCreate and keyed by course id. The rows fill a plain ArrayAdapter list.
 */
package com.vallenix.android.s.activity.misc;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Course;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.CourseManager;
import unnamed.OptionalKeypointCountRequest;

/**
 * The optional keypoints of the syllabus, course by course, whose sum the syllabus screen shows.
 */
public class MajorKeypointsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_major_keypoints;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo user = AccountManager.getUserInfo();
        // The request is made with syncCall inside onCreate, so the list is built only after it
        // returns.
        Map<Integer, Integer> counts = (Map<Integer, Integer>) new OptionalKeypointCountRequest(user.getPhaseId()).syncCall();
        List<String> rows = new ArrayList<String>();
        for (Course course : CourseManager.getInstance().getCourses(user.getPhaseId(), user.getCurrentInfo().getMajor())) {
            // A course missing from the map, or a null map, shows 0: e.g. counts {12: 4} give 4
            // for course 12 and 0 for course 13.
            Integer count = counts == null ? null : counts.get(course.getId());
            rows.add(course.getName() + "：" + getString(R.string.content_optional_keypoints, count == null ? 0 : count));
        }
        ((ListView) findViewById(R.id.list_view)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
