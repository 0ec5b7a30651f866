/*
 * Holds the server's description of a stored image: its id and pixel width and height. The fields
 * are read-only and filled from JSON, so an absent size reads as 0.
 */
package com.vallenix.android.s.data.addon;

import com.vallenix.android.json.IJsonable;

/**
 * What the server tells of an image it stored: its id, and its size in pixels where known.
 */
public class ImageMeta implements IJsonable {
    private String imageId;
    private int width;
    private int height;

    public String getImageId() {
        return imageId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
