/*
 * Wraps one Answer, set once in the constructor with no setter to change it.
 */
package com.vallenix.android.uni.data.question;

/**
 * What the user answered to one question.
 */
public class UserAnswer {
    private Answer answer;

    public UserAnswer(Answer answer) {
        this.answer = answer;
    }

    public Answer getAnswer() {
        return answer;
    }
}
