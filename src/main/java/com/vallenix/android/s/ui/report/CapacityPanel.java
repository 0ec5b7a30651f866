/*
 * Lists a report's keypoints with their capacity before and after the exercise, under a title that
 * stays as the first child. Each render keeps that title, removes the old rows and adds one
 * ReportKeypointView per keypoint in array order, so row i is always child i + 1.
 * ExerciseReportHeader relies on this to attach its click listeners. The overloads differ only in
 * the title and in the row style they pass.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

import unnamed.ExamTextHelper;
import unnamed.ReportKeypointView;

/**
 * A title and one row per keypoint of a report: its capacity before and after the exercise. The
 * rows are in the "footer" look under a report, in the "dialog" look when the panel has its own
 * title (the capacity details dialog). In a keypoint course the title says 考点 for 章节.
 */
public class CapacityPanel extends FbLinearLayout {
    private TextView titleView;

    public CapacityPanel(Context context) {
        super(context);
    }

    public CapacityPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        // Small bottom padding separates the title from the first row.
        titleView.setPadding(0, 0, 0, unnamed.Dimens.paddingSmall);
        addView(titleView);
    }

    public void render(int courseId, ExerciseKeypointReport[] keypoints) {
        render(courseId, keypoints, R.string.capacity_panel_footer_title, "footer");
    }

    /**
     * The same as the two-argument render: footer title and footer style.
     */
    public void renderKeypoints(int courseId, ExerciseKeypointReport[] keypoints) {
        render(courseId, keypoints);
    }

    public void render(int courseId, ExerciseKeypointReport[] keypoints, int titleRes) {
        render(courseId, keypoints, titleRes, "dialog");
    }

    private void render(int courseId, ExerciseKeypointReport[] keypoints, int titleRes, String style) {
        // Keeps child 0, the title, and removes all the rows from an earlier render.
        removeViews(1, getChildCount() - 1);
        // The title text goes through ExamTextHelper with the course id, which picks the wording
        // for that kind of course.
        titleView.setText(ExamTextHelper.getChapterAwareText(courseId, getContext(), titleRes));
        // A null array gives no rows, leaving only the title.
        int count = keypoints == null ? 0 : keypoints.length;
        for (int i = 0; i < count; i++) {
            ReportKeypointView row = new ReportKeypointView(getContext(), style);
            // i == 0 is true only for the first row and i < count - 1 is false only for the last,
            // e.g. 3 keypoints give (true, true, true), (false, true, true), (false, true, false).
            row.bindReport(keypoints[i], i == 0, true, i < count - 1);
            addView(row);
        }
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(titleView, R.color.text_gray7);
    }
}
