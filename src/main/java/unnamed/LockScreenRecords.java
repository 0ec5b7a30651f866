/*
 * Keeps a running count of right answers and a capped, newest-first list of the right-answered
 * questions. Both live in the lock screen's preferences file. The list is stored as one JSON
 * string that is read whole, changed and written back on each save.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.ArrayList;
import java.util.List;

/**
 * What was answered right on the lock screen, in the lock screen's preferences: how many times,
 * and the questions themselves (newest first, each once, at most MAX_QUESTIONS) for the
 * solutions screen.
 */
public final class LockScreenRecords {
    /**
     * Cap on the stored list; older questions beyond it are dropped on save.
     */
    public static final int MAX_QUESTIONS = 50;
    private static final String KEY_CORRECT_COUNT = "correct.count";
    private static final String KEY_QUESTIONS = "questions";

    private LockScreenRecords() {
    }

    public static void recordCorrect() {
        // Reads the stored count and writes count plus one; it starts from 0 when nothing is
        // stored.
        LockScreenManager.prefs().edit().putInt(KEY_CORRECT_COUNT, getCorrectCount() + 1).apply();
    }

    public static int getCorrectCount() {
        return LockScreenManager.prefs().getInt(KEY_CORRECT_COUNT, 0);
    }

    /**
     * Synchronized with getQuestions so two saves do not both read the same list and lose one
     * write.
     */
    public static synchronized void saveQuestion(QuestionWithSolution question) {
        List<QuestionWithSolution> questions = getQuestions();
        // Walks backwards so removing an entry does not shift the ones still to check; every copy
        // with the same id goes.
        for (int i = questions.size() - 1; i >= 0; i--) {
            if (questions.get(i).getId() == question.getId()) {
                questions.remove(i);
            }
        }
        // The question goes to the front whether or not an older copy was just removed, so it
        // counts as newest.
        questions.add(0, question);
        // With 50 stored plus a new one, 51 entries leave the last, the oldest, dropped.
        while (questions.size() > MAX_QUESTIONS) {
            questions.remove(questions.size() - 1);
        }
        LockScreenManager.prefs().edit().putString(KEY_QUESTIONS, JsonMapper.toJson(questions)).apply();
    }

    /** The saved questions, newest first; empty when there are none. */
    public static synchronized List<QuestionWithSolution> getQuestions() {
        String json = LockScreenManager.prefs().getString(KEY_QUESTIONS, null);
        // The type token keeps the element type, so the JSON comes back as QuestionWithSolution
        // objects.
        List<QuestionWithSolution> questions = json == null ? null
                : JsonMapper.fromJson(json, new TypeToken<List<QuestionWithSolution>>() {
                });
        // A missing key, or JSON that parses to null, gives a new empty list the caller may
        // change.
        return questions == null ? new ArrayList<QuestionWithSolution>() : questions;
    }
}
