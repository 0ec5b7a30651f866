/*
 * JSON model of one row in a group's homework list. HomeworkListActivity checks getStatus to
 * choose between the exercise and the submissions, uses getCourseId and getId to create the
 * exercise, and uses hasNewCorrection to mark it.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

/**
 * A homework of a group: title, when it was published (ms), its question count and the user's
 * status (2 and up: submitted).
 */
public class HomeworkInfo implements IJsonable {
    /**
     * The id is used both in the exercise form and in the submissions path.
     */
    private int id;
    private String title;
    private long publishTime;
    private int questionCount;
    private int status;
    private int courseId;
    private boolean newCorrection;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getStatus() {
        return status;
    }

    /** The course of its questions. */
    public int getCourseId() {
        return courseId;
    }

    /** Whether the user's submission was corrected since the list was last seen. */
    public boolean hasNewCorrection() {
        return newCorrection;
    }
}
