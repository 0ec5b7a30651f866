/*
 * Builds a padded title TextView for its course in code and applies the theme colour straight
 * away.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.s.data.tutor.TutorCourse;

/** A tutor entry showing its course's title. */
public class TutorCourseView extends TutorEntryView {
    private final TextView titleView;

    public TutorCourseView(Context context, TutorCourse course) {
        super(context);
        this.course = course;
        titleView = new TextView(context);
        titleView.setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding);
        titleView.setText(course.getTitle());
        addView(titleView);
        // Called here so the title is coloured as soon as the view is built.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        // The null check covers applyTheme running before the constructor has assigned titleView.
        if (titleView != null) {
            getThemePlugin().applyTextColor(titleView, R.color.text_gray10);
        }
    }
}
