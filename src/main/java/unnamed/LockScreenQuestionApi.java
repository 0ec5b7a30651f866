/*
 * Asks the server for the next lock-screen question of the given courses and parses the reply into
 * a QuestionWithSolution.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.List;

/**
 * GET /lockscreen/question?courseIds=1,2: the user's next lock-screen question of those
 * courses, with its correct answer and analysis.
 */
public class LockScreenQuestionApi extends BaseApi {
    public LockScreenQuestionApi(List<Integer> courseIds) {
        // Ids are comma-joined into the query: ids 1 and 2 give "courseIds=1,2", and an empty list
        // leaves the value empty.
        super(Config.getInstance().getUrl("/lockscreen/question?courseIds=" + android.text.TextUtils.join(",", courseIds)), null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        // The whole response body is parsed as one QuestionWithSolution.
        return JsonMapper.fromJson(response.getText(), QuestionWithSolution.class);
    }
}
