/*
 * Holds one entry of the user's exercise history as read-only values: its course, when it was last
 * updated, whether it was submitted, its difficulty and its counts.
 */
package com.vallenix.android.s.data.exercise;

import com.vallenix.android.json.IJsonable;

/**
 * One exercise in the user's history: what it was, when it was last worked on, and how it went.
 */
public class ExerciseInfo implements IJsonable {
    private int id;
    private String title;
    private int courseId;
    private long updatedTime;
    private boolean submitted;
    private double difficulty;
    private int questionCount;
    /**
     * correctCount out of questionCount gives the share answered right, e.g. 6 of 8 is 0.75. Both
     * are ints, so a caller dividing them must cast first to avoid integer division giving 0.
     */
    private int correctCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }
}
