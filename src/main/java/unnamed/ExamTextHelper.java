/*
 * Text helpers for exam items. One puts a colored badge in front of the text for special types.
 * Another swaps one term in a resource string for courses that use knowledge points.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.uni.UniApplication;

public final class ExamTextHelper {
    /**
     * Read once when the class loads, so the application instance must exist before first use, and
     * later resource changes do not update it.
     */
    public static final String badgeText = UniApplication.getInstance().getString(R.string.exam_type);

    public static void setTextWithBadge(Context context, TextView textView, String text, boolean isSpecial) {
        // Cleared first because the rest of the method builds the text by appending; without this
        // the badge and text would add onto the old content.
        textView.setText("");
        if (isSpecial) {
            int color = ThemeResources.getThemeColor(context, R.color.quiz_list_fragment_text_type);
            textView.append(SpannableHelper.colorText(badgeText, color));
        }
        textView.append(text);
    }

    public static boolean isSpecialType(int type) {
        // Only type 3 counts as special; every other value gives false.
        return type == 3;
    }

    /**
     * 课程使用考点时，把【章节】替换为【考点】
     */
    public static String getChapterAwareText(int courseId, Context context, int resId) {
        String s = context.getResources().getString(resId);

        if (CourseManager.getInstance().usesKnowledgePoints(courseId)) {
            // replaceAll treats its first argument as a regular expression, but this literal has
            // no special characters, so every occurrence is replaced as plain text.
            s = s.replaceAll("章节", "考点");
        }

        return s;
    }
}
