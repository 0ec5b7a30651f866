/*
 * Extends QuestionAdapter with what answering pages need: the layout choice for short options, the
 * exercise's data, and saving an answer by its index in the exercise's array.
 */
package unnamed;

import com.vallenix.android.uni.data.question.Answer;

/** What an answering page asks of its exercise: its data, and to save an answer. */
public interface AnswerCallback extends QuestionAdapter {
    /** Whether two short options go on one line. */
    boolean canShowTwoOptionInOneLine();

    ExerciseData getExerciseData();

    /** Saves the user's answer to the question at arrayIndex, locally and on the server. */
    void saveAnswer(int arrayIndex, Answer answer);
}
