/*
 * Holds one message of the user's list. Only status can change, so marking a message read means
 * setting 0 on the same object.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;

/** A message to the user: its title, when it was sent (ms) and its status (1: unread, 0: read). */
public class UserMessage implements IJsonable {
    private int id;
    private String title;
    private String url;
    private long timestamp;
    /**
     * An int, so the unread and read states stay numbers. An unset status reads 0, which counts as
     * read.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The page the message opens; may be empty. */
    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
