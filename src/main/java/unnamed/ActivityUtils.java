/*
 * Starts an activity with courseId attached as an int extra under
 * CourseOrSubjectActivity.EXTRA_COURSE_ID.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.uni.activity.base.CourseOrSubjectActivity;

/**
 * Opens screens.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Opens a course screen for courseId. */
    public static void start(Activity activity, Class<? extends Activity> screen, int courseId) {
        activity.startActivity(new Intent(activity, screen).putExtra(CourseOrSubjectActivity.EXTRA_COURSE_ID, courseId));
    }
}
