/*
 * Static helpers for keypoint row texts: setName hands the badge logic to ExamTextHelper, and
 * formatLabel fills a string resource's format with one argument.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/** Texts of keypoint rows. */
public final class KeypointLabelHelper {
    private KeypointLabelHelper() {
    }

    /** The name, after the exam badge when the keypoint is optional. */
    public static void setName(Context context, TextView view, String name, boolean optional) {
        ExamTextHelper.setTextWithBadge(context, view, name, optional);
    }

    public static String formatLabel(Object argument, Context context, int formatId) {
        // The argument fills the format's placeholder; with a format "%s only" and argument 3, the
        // result is "3 only".
        return context.getString(formatId, argument);
    }
}
