/*
 * Pairs an exercise id with two parallel arrays of the same length: the question index held at
 * each array index, and the answer given at that array index.
 */
package unnamed;

import com.vallenix.android.uni.data.question.UserAnswer;

/**
 * An exercise being answered: which question each page (array index) holds, and the user's
 * answers by array index.
 */
public class ExerciseData {
    public final Exercise exercise;
    /** The question index (place in the exercise's question list) of each array index. */
    public final int[] questionIndexes;
    /**
     * Every entry is null until setUserAnswer fills it; an index outside 0 to questionCount - 1
     * throws ArrayIndexOutOfBoundsException.
     */
    private final UserAnswer[] answers;

    public ExerciseData(long exerciseId, int questionCount) {
        exercise = new Exercise(exerciseId);
        questionIndexes = new int[questionCount];
        for (int i = 0; i < questionCount; i++) {
            questionIndexes[i] = i;
        }
        answers = new UserAnswer[questionCount];
    }

    public UserAnswer getUserAnswer(int arrayIndex) {
        return answers[arrayIndex];
    }

    public void setUserAnswer(int arrayIndex, UserAnswer answer) {
        answers[arrayIndex] = answer;
    }

    /** The array index of a question index, or -1. */
    public int getArrayIndex(int questionIndex) {
        // A linear search, so with duplicate question indexes the lowest array index wins.
        for (int i = 0; i < questionIndexes.length; i++) {
            if (questionIndexes[i] == questionIndex) {
                return i;
            }
        }
        return -1;
    }

    public static final class Exercise {
        private final long id;

        Exercise(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
