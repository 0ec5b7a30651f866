/*
 * JSON shape of one feedback topic, listed by the list screen and passed as JSON to the detail
 * screen. id addresses its comments, description titles the detail screen, and hasNew drives the
 * list's badge.
 */
package com.vallenix.android.s.feedback.data;

import com.vallenix.android.json.IJsonable;

/**
 * One feedback thread of the user. A question correction names its course and question; other
 * topics have -1 there. hasNew: support replied since the user last read it.
 */
public class UserFeedbackTopic implements IJsonable {
    private int id;
    private String description;
    private long updatedTime;
    private boolean hasNew;
    /**
     * -1 means the topic has no course and no question. A correction topic overwrites both values,
     * and the detail screen's accessors pass them on unchanged.
     */
    private int courseId = -1;
    private int questionId = -1;
    private String courseName;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getCourseName() {
        return courseName;
    }
}
