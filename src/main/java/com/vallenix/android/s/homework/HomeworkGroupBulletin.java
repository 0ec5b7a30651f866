/*
 * JSON model of a bulletin. Its group id, text and flag are filled from JSON and read only through
 * getters; there are no setters or constructor.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

/**
 * A group's bulletin; new until the user opens the group's homework.
 */
public class HomeworkGroupBulletin implements IJsonable {
    private int groupId;
    private String content;
    private boolean isNew;

    public int getGroupId() {
        return groupId;
    }

    public String getContent() {
        return content;
    }

    public boolean isNew() {
        return isNew;
    }
}
