/*
 * Extends KeypointTreeInfo with gallery, a list of string maps with one map per volume. getGallery
 * returns the list itself, null when never set.
 */
package com.vallenix.android.s.data.misc;

import java.util.List;
import java.util.Map;

/** A junior-school course book, with the covers of its volumes ("name", "imageId"). */
public class ChuZhongKeypointTreeInfo extends KeypointTreeInfo {
    private List<Map<String, String>> gallery;

    public List<Map<String, String>> getGallery() {
        return gallery;
    }
}
