/*
 * Fetches the keypoint tree of the current course as an array of ExerciseKeypointReport and hands
 * it to the capacity panel to draw under its title string. The course id comes from
 * CourseOrSubjectActivity and is read both for the URL and again when rendering.
 */
package com.vallenix.android.s.activity.practice;

import android.os.Bundle;

import com.vallenix.android.s.R;
import com.vallenix.android.s.ui.report.CapacityPanel;
import com.vallenix.android.uni.activity.base.CourseOrSubjectActivity;
import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

import unnamed.ApiCall;
import unnamed.Config;
import unnamed.ViewId;

/**
 * The user's report of a course, opened after its guide (UserReportGuideActivity): the capacity
 * of each top keypoint of the course's tree, as the report pages' capacity panel draws it.
 */
public class UserReportActivity extends CourseOrSubjectActivity {
    @ViewId(R.id.user_report_panel)
    CapacityPanel panel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For course 3 this requests /courses/3/keypoint-tree and parses the answer straight into
        // ExerciseKeypointReport[].
        new ApiCall(Config.getInstance().getUrl("/courses/" + getCourseId() + "/keypoint-tree"), ExerciseKeypointReport[].class) {
            @Override
            protected void onSuccess(Object result) {
                panel.render(getCourseId(), (ExerciseKeypointReport[]) result, R.string.capacity_panel_title);
            }
        }.call(this);
    }
}
