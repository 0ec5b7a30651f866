/*
 * A JSON-bound holder for one tree id, read through getTreeId.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

/** The keypoint tree an exercise's report is laid out by. */
public class TreeInfo implements IJsonable {
    private int treeId;

    public int getTreeId() {
        return treeId;
    }
}
