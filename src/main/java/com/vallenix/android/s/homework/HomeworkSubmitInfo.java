/*
 * Filled from the submissions array that HomeworkDetailActivity fetches, with one object per
 * member who submitted. The rank comes from the server; nothing here sorts by it.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

/**
 * One member's submission of a homework: who, when it was finished (ms) and its rank.
 */
public class HomeworkSubmitInfo implements IJsonable {
    private int userId;
    private String nickname;
    private String avatarId;
    private long accomplishTime;
    private int rank;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public long getAccomplishTime() {
        return accomplishTime;
    }

    public int getRank() {
        return rank;
    }
}
