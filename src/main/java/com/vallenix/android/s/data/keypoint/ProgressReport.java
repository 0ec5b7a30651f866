/*
 * Unlike its neighbours it does not implement IJsonable and is filled through its setters, e.g.
 * count 20 and answerCount 5 for a bar a quarter full.
 */
package com.vallenix.android.s.data.keypoint;

/** One bar of a question-count progress: count questions of which answerCount were answered. */
public class ProgressReport {
    private int count;
    private int answerCount;

    public void setCount(int count) {
        this.count = count;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
