/*
 * Abstract JSON-bound base; each subclass decides for itself how another answer is compared with
 * it.
 */
package com.vallenix.android.uni.data.question;

import com.vallenix.android.json.IJsonable;

/**
 * An answer to a question; a correct answer tells whether another answer matches it.
 */
public abstract class Answer implements IJsonable {
    public abstract boolean isCorrect(Answer answer);
}
