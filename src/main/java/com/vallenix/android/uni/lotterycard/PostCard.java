/*
 * Holds one post card: id, name, picture id and whether it is scratched; PostCardLoadTask shows
 * the name and picture only once scratched is true.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.json.IJsonable;

/** A scratch card of a package: its picture shows once it is scratched. */
public class PostCard implements IJsonable {
    private int id;
    private String name;
    private String imageId;
    private boolean scratched;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageId() {
        return imageId;
    }

    public boolean isScratched() {
        return scratched;
    }
}
