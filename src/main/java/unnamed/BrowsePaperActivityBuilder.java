/*
 * Builds the Intent for BrowsePaperActivity through its only factory, ofPaperChoice. The factory
 * stores the group type, the course id and typeId, which goes under the grade-id key, and start
 * launches the screen from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.s.activity.paper.BrowsePaperActivity;

/** Opens the paper screen on a course's papers of a grade (typeId), of a group's kind (groupType). */
public final class BrowsePaperActivityBuilder {
    private final Context context;
    private final Intent intent;

    private BrowsePaperActivityBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public static BrowsePaperActivityBuilder ofPaperChoice(Context context, int groupType, int courseId, int typeId) {
        return new BrowsePaperActivityBuilder(context, new Intent(context, BrowsePaperActivity.class)
                .putExtra(BrowsePaperActivity.EXTRA_GROUP_TYPE, groupType)
                .putExtra(BrowsePaperActivity.EXTRA_COURSE_ID, courseId)
                .putExtra(BrowsePaperActivity.EXTRA_GRADE_ID, typeId));
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity; Android requires
     * that flag when starting from any other context.
     */
    public void start() {
        context.startActivity(intent);
    }
}
