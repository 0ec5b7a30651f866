/*
 * A read-only record of a name, description, keypoint, difficulty and question ids, with no
 * setters, so only deserialisation fills it.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

import java.util.List;

/** A recommended set of questions on one keypoint, to be started as a new exercise. */
public class ExerciseTuple implements IJsonable {
    private String name;
    private String description;
    private int keypointId;
    private double difficulty;
    /**
     * A list of boxed ids, unlike the int[] that CreateExerciseForm's recommend factory takes.
     */
    private List<Integer> questionIds;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getKeypointId() {
        return keypointId;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}
