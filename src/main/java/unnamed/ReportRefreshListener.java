/*
 * Subclasses override onKeypointClick; the default does nothing, so a listener need not handle
 * taps.
 */
package unnamed;

import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

/** Told when a keypoint row of a report header is tapped; nothing by default. */
public abstract class ReportRefreshListener {
    public void onKeypointClick(ExerciseKeypointReport keypoint) {
    }
}
