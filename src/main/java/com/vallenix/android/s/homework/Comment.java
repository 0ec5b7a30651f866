/*
 * JSON shape of a teacher's homework comment, holding only a string-to-string map from answer
 * image id to scratch location.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

import java.util.Map;

/** A teacher's comment on homework: per answer image id, where the scratch drawn over it is. */
public class Comment implements IJsonable {
    private Map<String, String> scratches;

    public Map<String, String> getScratches() {
        return scratches;
    }
}
