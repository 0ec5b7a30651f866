/*
 * Read-only values filled by deserialisation: the user's rank and score beside the average and top
 * scores, with beatRate and sigma placing the score within the spread.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

/** Where the user stands in a jam (a mock exam many sit): rank, scores and their spread. */
public class JamReport implements IJsonable {
    private int rank;
    private double score;
    private double avgScore;
    private double maxScore;
    private double beatRate;
    private double sigma;

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public double getMaxScore() {
        return maxScore;
    }

    /** The percentage of the other sitters scoring less. */
    public double getBeatRate() {
        return beatRate;
    }

    /** The standard deviation of the scores. */
    public double getSigma() {
        return sigma;
    }
}
