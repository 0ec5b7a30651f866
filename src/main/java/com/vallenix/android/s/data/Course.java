/*
 * Immutable course record: an id and a name set once in the constructor, with no way to change
 * them afterwards.
 */
package com.vallenix.android.s.data;

/**
 * A course (subject) the user practises.
 */
public class Course {
    private final int id;
    private final String name;

    public Course(int id, String name) {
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
