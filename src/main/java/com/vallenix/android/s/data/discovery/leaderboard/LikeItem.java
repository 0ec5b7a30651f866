/*
 * Holds a like count and the user's like flag. Both can be changed, so one instance can be updated
 * in place instead of being replaced.
 */
package com.vallenix.android.s.data.discovery.leaderboard;

import com.vallenix.android.json.IJsonable;

/**
 * The likes of one school on a leaderboard: how many, and whether the user is one of them.
 */
public class LikeItem implements IJsonable {
    private int count;
    private boolean liked;

    public LikeItem(int count, boolean liked) {
        this.count = count;
        this.liked = liked;
    }

    public int getCount() {
        return count;
    }

    /**
     * setCount and setLiked do not touch each other, so a caller that toggles liked must also
     * adjust count to keep the two in step.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
