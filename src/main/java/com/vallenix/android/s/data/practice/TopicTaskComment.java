/*
 * Holds one comment with read-only getters. The author is given by userId and nickname directly
 * rather than through a User object, so each comment carries its own name string.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** A user's comment on a topic task. */
public class TopicTaskComment implements IJsonable {
    private int id;
    private int userId;
    private String nickname;
    private String content;
    private long createdTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
