/*
 * Carries a course book's id, name and description as read-only values. CourseBook and the junior
 * and senior variants extend it, so one list of this type can hold any of them.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;

/** A course book (textbook edition) whose keypoint tree a course can follow. */
public class KeypointTreeInfo implements IJsonable {
    private int id;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
