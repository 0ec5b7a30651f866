/*
 * Holds a question id and whether it is collected, both fixed at construction and exposed through
 * getters only.
 */
package com.vallenix.android.s.markedquestion.data;

/**
 * Whether a user has collected a question.
 */
public class Collect {
    private final int questionId;
    private final boolean collect;

    public Collect(int questionId, boolean collect) {
        this.questionId = questionId;
        this.collect = collect;
    }

    public int getQuestionId() {
        return questionId;
    }

    public boolean isCollect() {
        return collect;
    }
}
