/*
 * A JSON-mapped lecture record with read-only getters. No constructor or setter here assigns its
 * fields, so only the mapper fills them.
 */
package com.vallenix.android.s.data.tutor;

import com.vallenix.android.json.IJsonable;

/** A lecture of a tutor course; recId names the recommendation that offered it. */
public class Lecture implements IJsonable {
    private int id;
    private String recId;
    private String title;

    public int getId() {
        return id;
    }

    public String getRecId() {
        return recId;
    }

    public String getTitle() {
        return title;
    }
}
