/*
 * Looks courses up in the course config list. Every method loads that list anew through
 * CourseConfigListApi and searches it, so an unloaded list acts like an empty one and every lookup
 * misses.
 */
package unnamed;

import com.vallenix.android.s.data.practice.CourseConfigInfo;

import java.util.List;

/**
 * The courses, as CourseConfigListApi keeps them (cache, else the bundled list).
 */
public final class CourseManager {
    private static final CourseManager instance = new CourseManager();

    public static CourseManager getInstance() {
        return instance;
    }

    /** The course's name, "" for a course not in the list. */
    public String getCourseName(int courseId) {
        CourseConfigInfo course = getCourseConfig(courseId);
        return course == null ? "" : course.getName();
    }

    /** The courses of a phase and major (0: any). */
    @SuppressWarnings("unchecked")
    public com.vallenix.android.s.data.Course[] getCourses(int phaseId, int major) {
        // The loaded list is read in its own order, and the result keeps that order.
        List<CourseConfigInfo> courses = (List<CourseConfigInfo>) new CourseConfigListApi().loadData();
        List<com.vallenix.android.s.data.Course> result = new java.util.ArrayList<com.vallenix.android.s.data.Course>();
        if (courses != null) {
            for (CourseConfigInfo course : courses) {
                // Each course decides whether it fits the phase and major.
                if (course.isFor(phaseId, major)) {
                    result.add(new com.vallenix.android.s.data.Course(course.getCourseId(), course.getName()));
                }
            }
        }
        // With no list, or with no match, the result is an empty array.
        return result.toArray(new com.vallenix.android.s.data.Course[0]);
    }

    /** The course, or null for one not in the list. */
    public com.vallenix.android.s.data.Course getCourse(int courseId) {
        String name = getCourseName(courseId);
        // A course is taken as missing when its name is empty, so a listed course with an empty
        // name also gives null.
        return name.length() == 0 ? null : new com.vallenix.android.s.data.Course(courseId, name);
    }

    /** The course's settings, or null for one not in the list. */
    @SuppressWarnings("unchecked")
    public CourseConfigInfo getCourseConfig(int courseId) {
        // A linear search; the first course with the id wins.
        List<CourseConfigInfo> courses = (List<CourseConfigInfo>) new CourseConfigListApi().loadData();
        if (courses != null) {
            for (CourseConfigInfo course : courses) {
                if (course.getCourseId() == courseId) {
                    return course;
                }
            }
        }
        return null;
    }

    public boolean usesKnowledgePoints(int courseId) {
        CourseConfigInfo config = getCourseConfig(courseId);
        // An unknown course counts as not keypoint-based; the next method likewise shows report
        // detail for an unknown course.
        return config != null && config.isKeypointBased();
    }

    public boolean shouldHideReportDetail(int courseId) {
        CourseConfigInfo config = getCourseConfig(courseId);
        return config != null && config.isReportDetailHidden();
    }
}
