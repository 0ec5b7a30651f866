/*
 * calculate must run before the getters, which otherwise return 0 and false. It adds up the old
 * and new capacities of the keypoints that are not giant-only, then stores the rounded score
 * difference and whether any keypoint counted.
 */
package unnamed;

import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

/**
 * What an exercise did to the user's capacity score: the score is the mean capacity (0-5) of the
 * keypoints that have one, times 20 (0-100); the change is that score after the exercise minus
 * before, both rounded. Giant-only keypoints have no capacity and don't count.
 */
public class CapacityCalculator {
    private final ExerciseKeypointReport[] keypoints;
    private int scoreChange;
    private boolean includesCapacity;

    public CapacityCalculator(ExerciseKeypointReport[] keypoints) {
        // A null array is treated as empty, which gives a change of 0 and includesCapacity false.
        this.keypoints = keypoints == null ? new ExerciseKeypointReport[0] : keypoints;
    }

    public CapacityCalculator calculate(int courseId) {
        double before = 0;
        double after = 0;
        int count = 0;
        for (ExerciseKeypointReport keypoint : keypoints) {
            if (!keypoint.isGiantOnly()) {
                before += keypoint.getOldCapacity();
                after += keypoint.getCapacity();
                count++;
            }
        }
        includesCapacity = count > 0;
        // Both scores are rounded before subtracting. For example, old capacities 2 and 3 with new
        // ones 3 and 3 give round(60) - round(50) = 10.
        scoreChange = count == 0 ? 0 : (int) (Math.round(after * 20 / count) - Math.round(before * 20 / count));
        return this;
    }

    public int getScoreChange() {
        return scoreChange;
    }

    public boolean includesCapacity() {
        return includesCapacity;
    }
}
