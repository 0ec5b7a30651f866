/*
 * Read-only JSON model filled by deserialization. Screens use getId to build request paths, and
 * the group list orders groups by isDeleted and getUpdatedTime.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

/**
 * A homework group as the server gives it: its number (id), name, description, the teacher who
 * owns it, when it last changed (ms) and whether it was deleted.
 */
public class HomeworkGroupInfo implements IJsonable {
    private int id;
    private String name;
    private String desc;
    private Owner owner;
    private long updatedTime;
    private boolean deleted;

    /** The group's owner (its teacher). */
    public static class Owner implements IJsonable {
        /**
         * userId is filled from JSON, but Owner exposes only the nick name.
         */
        private int userId;
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public Owner getOwner() {
        return owner;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
