/*
 * A read-only node filled from JSON. children holds nodes of the same type, so a report's
 * keypoints form a tree that callers walk recursively.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

/**
 * One keypoint's result in a report, with its sub-keypoints: the questions of it in the exercise,
 * how many were right, and the user's capacity in it (0-5) before and after the exercise.
 */
public class ExerciseKeypointReport implements IJsonable {
    private int id;
    private String name;
    private int level;
    private boolean optional;
    private boolean giantOnly;
    private int questionCount;
    private int correctCount;
    /**
     * Capacity before the exercise; set against capacity it shows the change, so 2.5 then 3.0 is a
     * gain of 0.5.
     */
    private double oldCapacity;
    private double capacity;
    private ExerciseKeypointReport[] children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isOptional() {
        return optional;
    }

    /** Only big (non-choice) questions test it, so it has no count or capacity to show. */
    public boolean isGiantOnly() {
        return giantOnly;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getOldCapacity() {
        return oldCapacity;
    }

    public double getCapacity() {
        return capacity;
    }

    public ExerciseKeypointReport[] getChildren() {
        return children;
    }
}
