/*
 * Holds one choice answer as a comma-joined index string and judges another answer right when both
 * name the same set of option indexes.
 */
package com.vallenix.android.uni.data.question;

import java.util.Arrays;

import unnamed.ChoiceUtils;

/**
 * The chosen options of a choice question, as their indexes joined by commas ("1", "0,2").
 */
public class ChoiceAnswer extends Answer {
    private String choice;

    public ChoiceAnswer() {
    }

    public ChoiceAnswer(String choice) {
        this.choice = choice;
    }

    public String getChoice() {
        return choice;
    }

    /** Right when the other answer chose exactly these options, in any order. */
    @Override
    public boolean isCorrect(Answer answer) {
        if (!(answer instanceof ChoiceAnswer)) {
            return false;
        }
        // Both strings become index arrays and are sorted so order does not count: "2,0" and "0,2"
        // both become [0, 2] and compare equal.
        int[] mine = ChoiceUtils.toIndices(choice);
        int[] theirs = ChoiceUtils.toIndices(((ChoiceAnswer) answer).choice);
        Arrays.sort(mine);
        Arrays.sort(theirs);
        return Arrays.equals(mine, theirs);
    }
}
