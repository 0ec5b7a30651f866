/*
 * A JSON-mapped tutor course: its type string, its title and the lecture it carries. Nothing here
 * assigns the fields, so only the mapper fills them.
 */
package com.vallenix.android.s.data.tutor;

import com.vallenix.android.json.IJsonable;

/** A tutor course offered under a report: a season course or a topic lecture. */
public class TutorCourse implements IJsonable {
    /**
     * These are the expected values of type. Other strings are not rejected here.
     */
    public static final String TYPE_SEASON = "season";
    public static final String TYPE_TOPIC = "topic";
    private String type;
    private String title;
    private Lecture lecture;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Lecture getLecture() {
        return lecture;
    }
}
