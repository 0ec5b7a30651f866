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
    @SuppressWarnings("unchecked")
    public String getCourseName(int courseId) {
        List<CourseConfigInfo> courses = (List<CourseConfigInfo>) new CourseConfigListApi().loadData();
        if (courses != null) {
            for (CourseConfigInfo course : courses) {
                if (course.getCourseId() == courseId) {
                    return course.getName();
                }
            }
        }
        return "";
    }

    /** The courses of a phase and major (0: any). */
    @SuppressWarnings("unchecked")
    public com.vallenix.android.s.data.Course[] getCourses(int phaseId, int major) {
        List<CourseConfigInfo> courses = (List<CourseConfigInfo>) new CourseConfigListApi().loadData();
        List<com.vallenix.android.s.data.Course> result = new java.util.ArrayList<com.vallenix.android.s.data.Course>();
        if (courses != null) {
            for (CourseConfigInfo course : courses) {
                if (course.isFor(phaseId, major)) {
                    result.add(new com.vallenix.android.s.data.Course(course.getCourseId(), course.getName()));
                }
            }
        }
        return result.toArray(new com.vallenix.android.s.data.Course[0]);
    }
}
