/*
 * Holds one banner as read-only values. nativeUrl and webUrl are separate fields, so a caller can
 * choose between an in-app link and a web page.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/**
 * A full-screen banner: its cover image, the page it opens (an app link or a web page) and the
 * time it ends (ms).
 */
public class Banner implements IJsonable {
    private int id;
    private String coverImageUrl;
    private String nativeUrl;
    private String webUrl;
    /**
     * A ms timestamp; compare it with System.currentTimeMillis() to tell whether the banner has
     * ended.
     */
    private long endTime;

    public int getId() {
        return id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public long getEndTime() {
        return endTime;
    }
}
