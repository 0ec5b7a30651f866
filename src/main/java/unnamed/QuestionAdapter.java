/*
 * Serves an exercise's pages their questions, the current index, read marks and the position of
 * the summary page, all addressed by array index.
 */
package unnamed;

import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

/** The questions of an exercise as its pages see them, by array index. */
public interface QuestionAdapter {
    /** 0 while answering; other modes show the exercise answered. */
    int getMode();

    int getCurrentIndex();

    void setCurrentIndex(int arrayIndex);

    int getQuestionCount();

    /** The question, or null while it is not loaded. */
    QuestionWithSolution getQuestion(int arrayIndex);

    void markRead(int arrayIndex);

    /** Whether the page at arrayIndex is the summary after the last question. */
    boolean isSummaryPage(int arrayIndex);
}
