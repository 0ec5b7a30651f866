package unnamed;

import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.ArrayList;

/** Questions with their solutions, in the order they were asked for. */
public class SolutionList extends ArrayList<QuestionWithSolution> {
}
