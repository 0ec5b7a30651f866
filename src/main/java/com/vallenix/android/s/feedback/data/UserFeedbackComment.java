/*
 * JSON shape of one comment in a topic's thread: its content, its creation time, its author
 * reduced to an id and a kefu flag, and its attachments, each only a content URL. The mapper fills
 * every field, and the getters only read them.
 */
package com.vallenix.android.s.feedback.data;

import com.vallenix.android.json.IJsonable;

import java.util.List;

/**
 * One message in a feedback topic, by the user or by support (kefu), with its attached images.
 */
public class UserFeedbackComment implements IJsonable {
    private int id;
    private String content;
    private long createdTime;
    private Commenter user;
    private List<UserFeedbackCommentAttachment> uploads;

    public static class Commenter implements IJsonable {
        private int id;
        /**
         * True when the comment comes from support, which lets the comment list tell the two sides
         * apart.
         */
        private boolean kefu;

        public boolean isKefu() {
            return kefu;
        }
    }

    public static class UserFeedbackCommentAttachment implements IJsonable {
        /**
         * Each attachment carries only the URL of its content.
         */
        private String contentUrl;

        public String getContentUrl() {
            return contentUrl;
        }
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Commenter getUser() {
        return user;
    }

    public List<UserFeedbackCommentAttachment> getUploads() {
        return uploads;
    }
}
