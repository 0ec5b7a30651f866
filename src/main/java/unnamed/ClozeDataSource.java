package unnamed;

import com.vallenix.android.common.exception.ApiException;

/** The exercise as a cloze page sees it. */
public interface ClozeDataSource extends AnswerCallback {
    /** Whether a blank's question index is its place in the material rather than in the exercise. */
    boolean isLocalIndexing();

    /** Whether the question of that id is one of the exercise's questions start..end. */
    boolean containsQuestion(int start, int end, int questionId);

    /** The questions of those ids with their solutions; runs off the main thread. */
    SolutionList loadSolutions(int[] questionIds) throws ApiException, com.vallenix.android.common.exception.RequestAbortedException;
}
