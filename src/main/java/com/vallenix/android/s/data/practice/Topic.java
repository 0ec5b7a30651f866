package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** A practice topic users subscribe to: title, description, cover and subscribers. */
public class Topic implements IJsonable {
    private int id;
    private String title;
    private String desc;
    private String imageId;
    private boolean closed;
    private boolean subscribed;
    private int subscribedCount;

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
