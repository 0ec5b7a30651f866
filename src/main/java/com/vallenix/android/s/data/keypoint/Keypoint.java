/*
 * Holds one node of a keypoint tree, with children nesting further Keypoint nodes down to the
 * leaves. A CourseBook holds the top nodes, and a full walk recurses from there through
 * getChildren.
 */
package com.vallenix.android.s.data.keypoint;

import com.vallenix.android.json.IJsonable;

/**
 * A node of a course's keypoint tree with the user's progress in it: count is its questions (-1:
 * none to show), answerCount those the user answered, capacity the user's mastery (0-5).
 * Additional keypoints are extras shown with a check only; smart ones with request type 1 show
 * their question count; giant-only ones are tested only by big questions, choice-only ones only
 * by choice questions; optional ones are outside the syllabus.
 */
public class Keypoint implements IJsonable {
    private int id;
    private String name;
    /**
     * An Integer rather than an int, so it is null when absent, while the int fields read 0.
     * Unboxing it without a null check throws NullPointerException.
     */
    private Integer level;
    private boolean optional;
    private boolean additional;
    private boolean smart;
    private int requestType;
    private boolean choiceOnly;
    private boolean giantOnly;
    /**
     * Check for -1 before using count as a total or divisor. Otherwise answerCount over count
     * gives progress, e.g. 12 of 40 answered is 0.3.
     */
    private int count;
    private int answerCount;
    /**
     * A double, so fractional mastery on the 0-5 scale such as 3.5 is kept.
     */
    private double capacity;
    /**
     * null when never set, so a recursive walk must check for null as well as for an empty array.
     */
    private Keypoint[] children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getLevel() {
        return level;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isAdditional() {
        return additional;
    }

    public boolean isSmart() {
        return smart;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isChoiceOnly() {
        return choiceOnly;
    }

    public boolean isGiantOnly() {
        return giantOnly;
    }

    public int getCount() {
        return count;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public double getCapacity() {
        return capacity;
    }

    public Keypoint[] getChildren() {
        return children;
    }
}
