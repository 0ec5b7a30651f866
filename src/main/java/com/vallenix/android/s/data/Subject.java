/*
 * Holds a subject's id and name; SubjectSettingActivity builds these from each JSON list element
 * through JsonMapper, and nothing here changes them later.
 */
package com.vallenix.android.s.data;

import com.vallenix.android.json.IJsonable;

/**
 * A school subject, as in the subject list (raw/subjects and GET /tarzan/subjects).
 */
public class Subject implements IJsonable {
    private int id;
    private String name;

    public Subject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
