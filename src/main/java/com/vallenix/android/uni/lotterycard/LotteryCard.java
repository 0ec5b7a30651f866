/*
 * Holds one scratched card's draw result with getters only; which fields count depends on type.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.json.IJsonable;

/**
 * A scratched card as the server drew it: type 0 won nothing, 1 and 2 an award (awardId), 3 a
 * coupon whose introLink tells of the tutor app; imageId is the picture under the cover.
 */
public class LotteryCard implements IJsonable {
    private int id;
    private int type;
    private String desc;
    private String tip;
    private String imageId;
    private int awardId;
    private IntroLink introLink;

    /**
     * The link text and target url given with a coupon card.
     */
    public static class IntroLink implements IJsonable {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getTip() {
        return tip;
    }

    public String getImageId() {
        return imageId;
    }

    public int getAwardId() {
        return awardId;
    }

    public IntroLink getIntroLink() {
        return introLink;
    }
}
