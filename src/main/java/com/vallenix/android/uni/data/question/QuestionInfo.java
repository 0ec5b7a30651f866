/*
 * Carries one question's type as a mutable int, the only field a page needs before loading.
 */
package com.vallenix.android.uni.data.question;

/**
 * What a page of questions needs to know of one question before it is loaded: its type.
 */
public class QuestionInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
