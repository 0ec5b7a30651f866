/*
 * Used in both directions. It is read from the name-card endpoint and posted as the request body
 * on save, and writeJson gives the JSON passed to the name card screen.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

import unnamed.JsonMapper;

/**
 * The name a member goes by in one group (the teacher sees it).
 */
public class HomeworkGroupNameCard implements IJsonable {
    private String name;

    public HomeworkGroupNameCard(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String writeJson() {
        return JsonMapper.toJson(this);
    }
}
