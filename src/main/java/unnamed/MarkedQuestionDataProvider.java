/*
 * Supplies the marked-question pages with questions, their marks, the current index and the load
 * state, all by index; requestQuestion asks for one question, and onQuestionRendered follows once
 * its page has drawn it.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.uni.data.question.Question;

/**
 * What the pages of marked questions read: the questions (with solutions) and their marks by
 * index, the index shown, and the load state (0 once loaded).
 */
public interface MarkedQuestionDataProvider {
    int getLoadState();

    int getQuestionCount();

    int getQuestionId(int index);

    Question getQuestion(int index);

    MarkedQuestionBaseItem getMarkedItem(int index);

    /** Loads the question at index; its page renders when it arrives. */
    void requestQuestion(int index);

    void onQuestionRendered();

    int getCurrentIndex();

    void setCurrentIndex(int index);

    /** Whether index is the last of its group; the whole list is one group unless a provider says else. */
    default boolean isLastInGroup(int index) {
        // With 5 questions only index 4 is last; with none the bound is -1, so no index matches.
        return index == getQuestionCount() - 1;
    }

    /** The place of index in its group. */
    default int getIndexInGroup(int index) {
        return index;
    }
}
