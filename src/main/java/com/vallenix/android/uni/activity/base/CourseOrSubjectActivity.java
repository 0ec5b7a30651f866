/*
 * Reads its course id from the start intent's "course_id" extra, giving 0 when the extra is
 * absent.
 */
package com.vallenix.android.uni.activity.base;

/**
 * A screen about one course: its id comes in the "course_id" extra (ActivityUtils.start).
 */
public class CourseOrSubjectActivity extends BaseActivity {
    public static final String EXTRA_COURSE_ID = "course_id";

    public int getCourseId() {
        return getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
    }
}
