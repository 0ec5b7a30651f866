/*
 * Holds four values fixed at construction and joins them into text in toString.
 */
package com.vallenix.android.uni.data.frog;

/** The statistics record of a notice (a banner, by id) on a page: what happened to it. */
public class NotificationFrogData {
    private final int id;
    private final String url;
    private final String page;
    private final String action;

    public NotificationFrogData(int id, String url, String page, String action) {
        this.id = id;
        this.url = url;
        this.page = page;
        this.action = action;
    }

    @Override
    public String toString() {
        // page "home", url "/banner", action "show" and id 5 give "home/banner/show id=5".
        return page + url + "/" + action + " id=" + id;
    }
}
