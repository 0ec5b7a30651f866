/*
 * Shows a report's title and a subtitle of the course name, the whole minutes spent and, when
 * asked, a trend note. init inflates the layout and finds the two texts; bindTitle fills them and
 * can be called again to replace them.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

import unnamed.CourseManager;

/** The head of a report: the exercise's title, and its course with the time spent. */
public class ExerciseReportTitleView extends FbLinearLayout {
    private TextView titleText;
    private TextView subtitleText;

    public ExerciseReportTitleView(Context context) {
        super(context);
    }

    public ExerciseReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_report_title, this);
        titleText = (TextView) findViewById(R.id.report_title_text);
        subtitleText = (TextView) findViewById(R.id.report_subtitle_text);
    }

    /** withTrend: the report shows the user's trend, so the subtitle says so. */
    public void bindTitle(int courseId, ExerciseReport report, boolean withTrend) {
        titleText.setText(report.getTitle());
        // The elapsed time is divided by 60 and rounded, with a floor of 1, e.g. 20 gives 1 and
        // 150 gives 3, since 2.5 rounds up.
        String minutes = getResources().getString(R.string.report_minutes, Math.max(1, Math.round(report.getElapsedTime() / 60f)));
        // The parts are joined with two spaces; the trend text is added only when withTrend is
        // true.
        subtitleText.setText(CourseManager.getInstance().getCourseName(courseId) + "  " + minutes
                + (withTrend ? "  " + getResources().getString(R.string.report_with_trend) : ""));
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(titleText, R.color.text_gray10);
        getThemePlugin().applyTextColor(subtitleText, R.color.text_gray7);
    }
}
