/*
 * A JSON-bound pair of question id and status with getters only, so only deserialisation fills it.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

/** One question's result in a report; status is one of AnswerStatus's. */
public class AnswerReport implements IJsonable {
    private int questionId;
    private int status;

    public int getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }
}
