/*
 * Extends Question with the right answer, the analysis text and the tags.
 */
package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.uni.data.question.Answer;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.Question;

/**
 * A question with its correct answer and its analysis (UBB text).
 */
public class QuestionWithSolution extends Question {
    private ChoiceAnswer correctAnswer;
    private String solution;
    private IdName[] tags;

    /**
     * The field is a ChoiceAnswer but is handed out as Answer, so callers judge a user's answer
     * with isCorrect; for example "1" against "1" is right.
     */
    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public String getSolution() {
        return solution;
    }

    public IdName[] getTags() {
        return tags;
    }
}
