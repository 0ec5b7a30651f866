/*
 * Holds question ids in a public array that starts empty rather than null.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

/** The questions of an exercise, in order. */
public class AnswerSheet implements IJsonable {
    public int[] questions = new int[0];
}
