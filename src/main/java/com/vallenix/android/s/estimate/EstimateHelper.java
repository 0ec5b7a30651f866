/*
 * Groups the score-estimate value types under a class that cannot be instantiated. UserScoreInfo
 * pairs a question's full score with the user's mark and checks the mark against that score.
 */
package com.vallenix.android.s.estimate;

import com.vallenix.android.json.IJsonable;

/** The parts of a score estimate. */
public final class EstimateHelper {
    private EstimateHelper() {
    }

    /**
     * One question of an estimated paper: its full score and the mark the user gave it
     * (estimateResult, a number as text; blank when not answered). An optional question the
     * user did not choose is not counted.
     */
    public static class UserScoreInfo implements IJsonable {
        private double score;
        private boolean counted;
        private String estimateResult;

        public double getScore() {
            return score;
        }

        public boolean isCounted() {
            return counted;
        }

        public String getEstimateResult() {
            return estimateResult;
        }

        /** Whether the mark is a number from 0 to the full score. */
        public boolean isEstimateResultValid() {
            try {
                // Any parse failure lands in the catch and counts as invalid, including a null or
                // non-numeric mark.
                double result = Double.parseDouble(estimateResult);
                // Both bounds are inclusive. With a score of 10, "0", "7.5" and "10" are valid and
                // "12" is not; "NaN" parses but fails both comparisons.
                return result >= 0 && result <= score;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }
}
