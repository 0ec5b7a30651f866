/*
 * Holds one subject's id and name as read-only values. The getters give the defaults 0 and null
 * when unset.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/**
 * A subject the user studies in a phase (raw/user_subjects and GET /profile/subjects/phases/N).
 */
public class UserSubject implements IJsonable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
