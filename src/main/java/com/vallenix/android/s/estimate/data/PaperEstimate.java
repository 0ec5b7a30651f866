/*
 * JSON shape of one estimate row, read by the estimate list. id addresses the estimate's scores,
 * while paperId and courseId start an exercise when estimated is false.
 */
package com.vallenix.android.s.estimate.data;

import com.vallenix.android.json.IJsonable;

/**
 * A paper the user can estimate a score for: once estimated, the score the user's own marks
 * add up to.
 */
public class PaperEstimate implements IJsonable {
    private int id;
    private int paperId;
    private int courseId;
    private String courseName;
    private String categoryName;
    private boolean estimated;
    /**
     * Holds the sum of the user's marks, and is meaningful only when estimated is true.
     */
    private double score;

    public int getId() {
        return id;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isEstimated() {
        return estimated;
    }

    public double getScore() {
        return score;
    }
}
