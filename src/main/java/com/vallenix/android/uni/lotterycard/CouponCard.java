/*
 * Holds one won coupon from the card box: id, name, picture id and a message; AwardCardLoadTask
 * shows its name and picture after the awards.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.json.IJsonable;

/** A coupon won (type 3), for the tutor app. */
public class CouponCard implements IJsonable {
    private int id;
    private String name;
    private String imageId;
    private String message;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageId() {
        return imageId;
    }

    public String getMessage() {
        return message;
    }
}
