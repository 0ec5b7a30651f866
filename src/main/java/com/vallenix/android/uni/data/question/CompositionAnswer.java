/*
 * Holds a written composition by its text meta; isCorrect always answers false, so matching never
 * marks one right.
 */
package com.vallenix.android.uni.data.question;

import com.vallenix.android.s.data.question.TextMeta;

/**
 * A composition: the text written for the question, by its meta (the text's id on the server).
 */
public class CompositionAnswer extends Answer {
    /**
     * Starts as an empty TextMeta rather than null.
     */
    private TextMeta textMeta = new TextMeta();

    public TextMeta getTextMeta() {
        return textMeta;
    }

    public void setTextMeta(TextMeta textMeta) {
        this.textMeta = textMeta;
    }

    /** A composition is marked by a teacher, never matched against another answer. */
    @Override
    public boolean isCorrect(Answer answer) {
        return false;
    }
}
