/*
 * Holds one topic as read-only values plus its Creator, a nested holder of the creator's name.
 * getCreator returns null when no creator was set.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** A practice topic users subscribe to: title, description, cover and subscribers. */
public class Topic implements IJsonable {
    private int id;
    private String title;
    private String desc;
    private String imageId;
    /**
     * closed and subscribed are separate flags, so a topic can be both subscribed and closed.
     */
    private boolean closed;
    private boolean subscribed;
    /**
     * A count of all subscribers, kept apart from the subscribed flag, which is the user's own.
     */
    private int subscribedCount;
    private Creator creator;

    public Creator getCreator() {
        return creator;
    }

    /** Who created the topic. */
    public static class Creator implements IJsonable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageId() {
        return imageId;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }
}
