/*
 * Common base of the practice course views. It holds the course's sync info, from which
 * getCourseId is read, and has a static helper that binds a syllabus tip to a course and hides the
 * tip if this user has closed it for that course.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.Course;

/** A view of one practice course; hosts the course's syllabus tip. */
public class PracticeCourseBaseView extends FbLinearLayout {
    /** The course and its chosen book, which a course-book view shows. */
    public com.vallenix.android.s.data.misc.CourseSyncInfo courseInfo;

    public PracticeCourseBaseView(Context context) {
        super(context);
    }

    public PracticeCourseBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeCourseBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Gives the tip its course; it shows unless this user closed it for that course. */
    public static void bindSyllabusTip(SyllabusTipView tip, Course course) {
        tip.course = course;
        // Whether the tip was closed is stored per course and per user, so a different user or
        // course can still see it.
        tip.setVisibility(tip.getPracticeStore().isSyllabusTipClosed(course.getId(), tip.getUserLogic().getUserId()) ? GONE : VISIBLE);
    }

    public int getCourseId() {
        // courseInfo must be set first; this reads the course's id through it.
        return courseInfo.getCourse().getId();
    }
}
