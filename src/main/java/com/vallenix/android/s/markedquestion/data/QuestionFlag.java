/*
 * The marks of one question inside a MaterialItem: its id and whether it was answered wrong or
 * collected, filled from JSON.
 */
package com.vallenix.android.s.markedquestion.data;

/** How one question of a marked material is marked. */
public class QuestionFlag {
    private int questionId;
    private boolean wrong;
    private boolean collected;

    public int getQuestionId() {
        return questionId;
    }

    public boolean isWrong() {
        return wrong;
    }

    public boolean isCollected() {
        return collected;
    }
}
