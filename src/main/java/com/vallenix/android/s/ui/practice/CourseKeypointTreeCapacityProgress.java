/*
 * Shows a capacity from 0 to 5 on a horizontal bar kept in tenths, so one decimal place shows.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A bar of the user's capacity in a keypoint, 0 to 5. */
public class CourseKeypointTreeCapacityProgress extends ProgressBar {
    public CourseKeypointTreeCapacityProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // 50 steps, ten per unit of capacity.
        setMax(50);
    }

    public void setCapacity(double capacity) {
        // Rounds to tenths, e.g. 3.46 becomes 35 of 50.
        setProgress((int) Math.round(capacity * 10));
    }
}
