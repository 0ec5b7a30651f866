/*
 * Names a course as a request parameter; toString gives, for course 12, "courseId=12".
 */
package unnamed;

/** A request parameter naming the course. */
public class CourseParam {
    public final int courseId;

    public CourseParam(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public String toString() {
        return "courseId=" + courseId;
    }
}
