/*
 * Base for index-based solution sources: subclasses map an index to a question id and a solution,
 * and the count is the size of the id list.
 */
package unnamed;

import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.List;

/**
 * The questions a solution screen pages through, by index: their ids and solutions.
 */
public abstract class SolutionDataSource<T> {
    /**
     * Kept as passed; getCount reads it live, so later changes to the list change the count.
     */
    public final List<T> questionIds;

    protected SolutionDataSource(List<T> questionIds) {
        this.questionIds = questionIds;
    }

    /**
     * Valid indexes for the abstract getters run from 0 to getCount() minus 1.
     */
    public int getCount() {
        return questionIds.size();
    }

    public abstract int getQuestionId(int index);

    /** The question with its solution, or null while it is not loaded. */
    public abstract QuestionWithSolution getSolution(int index);
}
