/*
 * Holds one task of a topic with read-only getters. A locked task carries only its id and topic,
 * so its other getters give the Java defaults: 0, false or null.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** A task (a set of questions) published in a topic. */
public class TopicTask implements IJsonable {
    private int id;
    private String title;
    private int questionCount;
    private long publishedTime;
    private Topic topic;
    private boolean finished;
    /**
     * A rate from 0 to 1, so 7 correct answers out of 10 questions is 0.7. Multiply by 100 for a
     * percentage.
     */
    private double correctRate;
    private boolean locked;
    private int courseId;

    /** A member-only task sent to a non-member: only its id and topic are known. */
    public boolean isLocked() {
        return locked;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public long getPublishedTime() {
        return publishedTime;
    }

    /** The topic the task belongs to, when the list mixes topics. */
    public Topic getTopic() {
        return topic;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Correct answers over questions, 0 to 1, once finished. */
    public double getCorrectRate() {
        return correctRate;
    }

    /** The course of its questions. */
    public int getCourseId() {
        return courseId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
