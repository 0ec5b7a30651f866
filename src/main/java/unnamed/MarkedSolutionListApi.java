/*
 * Requests the marked questions with the given ids, each with its solution, the user's marks and
 * note, and parses the reply into an Entry array. The constructor builds the whole query string,
 * so each call object asks for one fixed set of ids.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.markedquestion.data.Note;
import com.vallenix.android.s.markedquestion.data.QuestionItem;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

/**
 * GET /marked/solutions?questionIds=1,2: each marked question with its solution, the user's
 * marks on it and the user's note (null for none), in the order asked.
 */
public class MarkedSolutionListApi extends BaseApi {
    public static class Entry {
        public QuestionWithSolution question;
        public QuestionItem item;
        public Note note;
    }

    public MarkedSolutionListApi(int[] questionIds) {
        super(Config.getInstance().getUrl("/marked/solutions?questionIds="
                + android.text.TextUtils.join(",", java.util.Arrays.asList(box(questionIds)))), null);
    }

    /**
     * Arrays.asList on an int[] would give a one-element list holding the array itself, so the ids
     * are boxed first; {1, 2} joins to "1,2", and an empty array leaves questionIds= with no
     * value.
     */
    private static Integer[] box(int[] ids) {
        Integer[] boxed = new Integer[ids.length];
        for (int i = 0; i < ids.length; i++) {
            boxed[i] = ids[i];
        }
        return boxed;
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        // The JSON array maps one Entry per element, and each Entry's fields take the matching
        // JSON fields.
        return JsonMapper.fromJson(response.getText(), Entry[].class);
    }
}
