/*
 * Renders a report's head by passing the course id, the report and the trend flag straight to the
 * inherited bindTitle.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;

import com.vallenix.android.uni.data.exercise.ExerciseReport;

/** The head of a tree report (an ExerciseReportTitleView). */
public class ReportTitleView extends ExerciseReportTitleView {
    public ReportTitleView(Context context) {
        super(context);
    }

    public void render(int courseId, ExerciseReport report, boolean withTrend) {
        bindTitle(courseId, report, withTrend);
    }
}
