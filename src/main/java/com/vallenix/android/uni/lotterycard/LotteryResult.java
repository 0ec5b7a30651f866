/*
 * Holds the card box response: won awards, won coupons and post card packages, each read as an
 * array and exposed by getters.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.json.IJsonable;

/** The user's card box: awards and coupons won, and the post card packages. */
public class LotteryResult implements IJsonable {
    private AwardCard[] awardCards;
    private CouponCard[] couponCards;
    private PostCardPackage[] postCardPackages;

    public AwardCard[] getAwardCards() {
        return awardCards;
    }

    public CouponCard[] getCouponCards() {
        return couponCards;
    }

    public PostCardPackage[] getPostCardPackages() {
        return postCardPackages;
    }
}
