/*
 * Holds one question from the server with getters only; accessories stay as the raw JSON array so
 * a reader can pick each one's type later.
 */
package com.vallenix.android.uni.data.question;

import com.google.gson.JsonArray;
import com.vallenix.android.json.IJsonable;

/**
 * A question as the server sends it: its stem (UBB text) and its accessories, kept as sent
 * (each an object with a "type"; AccessoryUtils reads them).
 */
public class Question implements IJsonable {
    private int id;
    private int courseId;
    private String content;
    private JsonArray accessories;
    /**
     * Its questionIds list this question together with the others that share the passage.
     */
    private Material material;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getContent() {
        return content;
    }

    /** The passage this question shares with others, or null. */
    public Material getMaterial() {
        return material;
    }

    public JsonArray getAccessoryData() {
        return accessories;
    }
}
