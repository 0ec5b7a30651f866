/*
 * Base view for a tutor course entry; course is public and is set by subclasses or callers.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.tutor.TutorCourse;

/** An entry to a tutor course shown under a report: a season course or a topic lecture. */
public class TutorEntryView extends FbLinearLayout {
    public TutorCourse course;

    public TutorEntryView(Context context) {
        super(context);
    }

    public boolean isSeasonEntry() {
        // A null course is neither type, so both checks return false.
        return course != null && TutorCourse.TYPE_SEASON.equals(course.getType());
    }

    public boolean isTopicEntry() {
        return course != null && TutorCourse.TYPE_TOPIC.equals(course.getType());
    }
}
