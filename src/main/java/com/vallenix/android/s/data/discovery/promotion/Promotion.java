/*
 * Holds one Discovery entry as read-only values. The screens that show it decide what to do with
 * them, such as which icon to use or whether the entry has ended.
 */
package com.vallenix.android.s.data.discovery.promotion;

import com.vallenix.android.json.IJsonable;

/**
 * An entry the server puts on the Discovery tab: title, description, day and night icon urls,
 * the page it opens, the switch key that shows it, the id of its latest event (a new one shows
 * the "new" badge) and the time it ends (ms; 0: never).
 */
public class Promotion implements IJsonable {
    private String title;
    private String description;
    private String icon;
    private String nightIcon;
    private String url;
    private String switchKey;
    private long eventId;
    /**
     * Because 0 means no end, any expiry check must handle 0 on its own before comparing with the
     * current time in ms. Otherwise an endless entry would look long expired.
     */
    private long endTime;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getNightIcon() {
        return nightIcon;
    }

    public String getUrl() {
        return url;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public long getEventId() {
        return eventId;
    }

    public long getEndTime() {
        return endTime;
    }
}
