/*
 * Solution data source backed by two parallel lists: index i gives the i-th question id and the
 * i-th solution, so both lists must be in the same order and of matching length.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.uni.data.question.QuestionInfo;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.List;

/**
 * A data source whose questions and solutions are all at hand, in parallel lists.
 */
public class SolutionDataProvider extends SolutionDataSource<Integer> {
    private final List<QuestionWithSolution> solutions;

    public SolutionDataProvider(Context context, List<Integer> questionIds, QuestionInfo[] infos, List<QuestionWithSolution> solutions) {
        super(questionIds);
        this.solutions = solutions;
    }

    @Override
    public int getQuestionId(int index) {
        // Unboxes the stored Integer, so a null id throws NullPointerException; an index out of
        // range throws IndexOutOfBoundsException.
        return questionIds.get(index);
    }

    @Override
    public QuestionWithSolution getSolution(int index) {
        // Returns null only if the list itself holds null at that index.
        return solutions.get(index);
    }
}
