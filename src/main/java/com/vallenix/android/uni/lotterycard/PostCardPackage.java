/*
 * Holds a package's name and its list of post cards, read from the card box response.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.json.IJsonable;

import java.util.List;

/** A named set of post cards. */
public class PostCardPackage implements IJsonable {
    private String name;
    private List<PostCard> cards;

    public String getName() {
        return name;
    }

    public List<PostCard> getCards() {
        return cards;
    }
}
