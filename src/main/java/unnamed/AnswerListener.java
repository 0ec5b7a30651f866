/*
 * Has a single method, so it can be given as a lambda.
 */
package unnamed;

import com.vallenix.android.uni.data.question.Answer;

/** Hears the user's answer to a question. */
public interface AnswerListener {
    void onAnswer(Answer answer);
}
