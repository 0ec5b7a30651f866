package com.vallenix.android.s.activity.practice;

import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.CourseOrSubjectActivity;

/**
 * The user's report of a course, opened after its guide (UserReportGuideActivity).
 */
public class UserReportActivity extends CourseOrSubjectActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }
}
