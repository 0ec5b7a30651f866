/*
 * Pairs a Course with a CourseBook as two read-only fields. Either getter returns null when that
 * part was never set.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.Course;

/** A course and the book the user chose for it. */
public class CourseSyncInfo implements IJsonable {
    private Course course;
    private CourseBook book;

    public Course getCourse() {
        return course;
    }

    public CourseBook getBook() {
        return book;
    }
}
