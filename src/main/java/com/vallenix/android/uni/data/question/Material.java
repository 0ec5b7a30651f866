/*
 * Holds a shared passage read from the server: its id, UBB content, raw accessory JSON and the ids
 * of the questions that use it.
 */
package com.vallenix.android.uni.data.question;

import com.google.gson.JsonArray;
import com.vallenix.android.json.IJsonable;

import unnamed.AccessoryUtils;

/**
 * A passage shared by several questions (a reading or a cloze text, maybe with audio): its UBB
 * text, its accessories and the ids of its questions, in order.
 */
public class Material implements IJsonable {
    private int id;
    private String content;
    private JsonArray accessories;
    private int[] questionIds;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * The stored JSON array is parsed again on every call; nothing is cached here.
     */
    public Accessory[] getAccessories() {
        return AccessoryUtils.parse(accessories);
    }

    public int[] getQuestionIds() {
        return questionIds;
    }
}
