/*
 * Pairs an int id with a name, read from JSON; QuestionWithSolution uses it for its tags.
 */
package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.json.IJsonable;

/** An id with its name, as a tag of a solution is handed around. */
public class IdName implements IJsonable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
