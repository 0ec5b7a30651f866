/*
 * Carries the content of one share: either a page link with title, description and thumbnail, or
 * an image URL. No field can change once the object is built.
 */
package com.vallenix.android.s.data.addon;

import com.vallenix.android.json.IJsonable;

/**
 * What a share sends: a page (shareUrl) with title, description and thumbnail, or an image.
 */
public class ShareInfo implements IJsonable {
    private String sharedId;
    private String title;
    private String description;
    private String shareUrl;
    private String thumbUrl;
    private String imageUrl;

    /**
     * Left empty for filling from JSON; sharedId and thumbUrl have no other way in.
     */
    public ShareInfo() {
    }

    /**
     * Built locally, so sharedId and thumbUrl stay null.
     */
    public ShareInfo(String title, String description, String shareUrl, String imageUrl) {
        this.title = title;
        this.description = description;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
    }

    public String getSharedId() {
        return sharedId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
