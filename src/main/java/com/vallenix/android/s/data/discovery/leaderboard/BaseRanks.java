/*
 * Carries the fields every leaderboard shares, read through getters only. SchoolRanks and
 * TalentRanks extend it and add their own ranked rows.
 */
package com.vallenix.android.s.data.discovery.leaderboard;

import com.vallenix.android.json.IJsonable;

/**
 * One leaderboard as the server sends it: which list (id, name, the day it ranks), its state
 * (0 ranked, 1 not ranked yet, -1 nothing to rank with rankInfo saying why), the user's own place
 * (rankIndex, 0-based, -1 when not on it), how long it may be kept (cacheTime, seconds, negative:
 * not at all) and the id of its header picture.
 */
public class BaseRanks implements IJsonable {
    private int rankListId;
    private String name;
    private long rankTime;
    private String rankInfo;
    private int status;
    private int cacheTime;
    private String imageId;
    /**
     * The -1 default means "not on it", so a newly built object with no rankIndex value does not
     * read as first place, index 0.
     */
    private int rankIndex = -1;

    public int getRankListId() {
        return rankListId;
    }

    public String getName() {
        return name;
    }

    public long getRankTime() {
        return rankTime;
    }

    public String getRankInfo() {
        return rankInfo;
    }

    public int getStatus() {
        return status;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public String getImageId() {
        return imageId;
    }

    public int getRankIndex() {
        return rankIndex;
    }
}
