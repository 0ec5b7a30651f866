/*
 * Holds one course's configuration as read-only flags, plus isFor, which tells whether the course
 * applies to a given phase and major.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/**
 * A course's settings (raw/courseconfigs and GET /tarzan/course-config).
 */
public class CourseConfigInfo implements IJsonable {
    private int courseId;
    private String name;

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    /** The phases and majors the course is taught in; none listed: all. */
    private int[] phases;
    private int[] majors;

    public boolean isFor(int phaseId, int major) {
        // A null list matches anything, and major 0 skips the major test. For example, with phases
        // {1,2} and majors {3}, isFor(2, 0) and isFor(2, 3) are true, while isFor(2, 4) and
        // isFor(3, 3) are false.
        return (phases == null || unnamed.ArrayUtils.contains(phases, phaseId))
                && (majors == null || major == 0 || unnamed.ArrayUtils.contains(majors, major));
    }

    /** Whether the course is laid out by keypoint (考点) rather than chapter. */
    private boolean keypointBased;
    /** Whether an unfinished exercise's report shows only its counts. */
    private boolean reportDetailHidden;

    public boolean isKeypointBased() {
        return keypointBased;
    }

    public boolean isReportDetailHidden() {
        return reportDetailHidden;
    }
}
