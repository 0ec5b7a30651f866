/*
 * A single marked question; getType reports QUESTION, and MarkedQuestionPanel.bindMeta builds the
 * item's title from its wrong and collected flags.
 */
package com.vallenix.android.s.markedquestion.data;

/**
 * A marked question: answered wrong, collected, or both.
 */
public class QuestionItem extends MarkedQuestionBaseItem {
    private boolean wrong;
    private boolean collected;

    @Override
    public ItemType getType() {
        return ItemType.QUESTION;
    }

    public boolean isWrong() {
        return wrong;
    }

    public boolean isCollected() {
        return collected;
    }
}
