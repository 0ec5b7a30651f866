/*
 * A process-wide, thread-safe map keyed by question id; a later put with the same id replaces the
 * earlier question.
 */
package unnamed;

import com.vallenix.android.uni.data.question.Question;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The questions known to have a video explanation, by id, as the marked lists bring them. */
public final class QuestionBank {
    private static final Map<Integer, Question> questions = new ConcurrentHashMap<Integer, Question>();

    public static void put(Question question) {
        questions.put(question.getId(), question);
    }

    /** The question, or null when it has no video known. */
    public static Question getQuestion(int id) {
        return questions.get(id);
    }
}
