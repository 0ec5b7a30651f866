/*
 * JSON model of one member as the member pages return it. The name card is a nested
 * HomeworkGroupNameCard object, and every field has only a getter.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

/**
 * A member of a group: user id, avatar and name card.
 */
public class HomeworkGroupMember implements IJsonable {
    private int memberId;
    private String avatarId;
    private HomeworkGroupNameCard nameCard;

    public int getMemberId() {
        return memberId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public HomeworkGroupNameCard getNameCard() {
        return nameCard;
    }
}
