/*
 * Holds one won award from the card box: id, type, name, picture id and whether it was claimed.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.json.IJsonable;

/** An award won (type 1 or 2), claimed on its apply page. */
public class AwardCard implements IJsonable {
    private int id;
    private int type;
    private String name;
    private String imageId;
    /**
     * When true, AwardCardLoadTask shows the name with a claimed suffix.
     */
    private boolean claimed;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageId() {
        return imageId;
    }

    public boolean isClaimed() {
        return claimed;
    }
}
