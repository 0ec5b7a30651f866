/*
 * Integer codes 1 to 5 for a question's result, with one predicate for each of the first four.
 * ANSWERED has no predicate, so callers compare against it directly. Codes outside 1 to 5 match no
 * predicate.
 */
package unnamed;

/** The result of one question in a report. */
public final class AnswerStatus {
    /**
     * Answered right.
     */
    public static final int CORRECT = 1;
    /** Answered wrong. */
    public static final int INCORRECT = 2;
    /** The exercise was handed in without an answer to it. */
    public static final int BLANK = 3;
    /** Not answered, and the exercise not handed in yet. */
    public static final int UNFINISHED = 4;
    /** Answered, and the exercise not handed in yet. */
    public static final int ANSWERED = 5;

    private AnswerStatus() {
    }

    public static boolean isCorrect(int status) {
        return status == CORRECT;
    }

    public static boolean isIncorrect(int status) {
        return status == INCORRECT;
    }

    public static boolean isBlank(int status) {
        return status == BLANK;
    }

    public static boolean isUnfinished(int status) {
        return status == UNFINISHED;
    }
}
