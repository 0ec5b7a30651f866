/*
 * Holds a tag's name and its UBB explanation, read from JSON with getters only.
 */
package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.json.IJsonable;

/** A tag of questions and its explanation (UBB). */
public class Tag implements IJsonable {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
