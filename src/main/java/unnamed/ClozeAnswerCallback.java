/*
 * Implements AnswerCallback for the cloze pager's option pages by passing each call on to the
 * fragment's clozeDataSource. Two calls do more: the two-options-a-line check recomputes the
 * fragment's allPerfect flag first, and saving an answer redraws the passage's blanks.
 */
package unnamed;

import com.vallenix.android.uni.data.question.Answer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

/**
 * The option pages' exercise: the fragment's data source, with two options a line when all
 * of the passage's questions fit so; a saved answer shows in its blank at once.
 */
final class ClozeAnswerCallback implements AnswerCallback {
    private final ClozeQuestionPagerFragment fragment;

    ClozeAnswerCallback(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMode() {
        return fragment.clozeDataSource.getMode();
    }

    @Override
    public int getCurrentIndex() {
        return fragment.clozeDataSource.getCurrentIndex();
    }

    @Override
    public void setCurrentIndex(int arrayIndex) {
        fragment.clozeDataSource.setCurrentIndex(arrayIndex);
    }

    @Override
    public int getQuestionCount() {
        return fragment.clozeDataSource.getQuestionCount();
    }

    @Override
    public QuestionWithSolution getQuestion(int arrayIndex) {
        return fragment.clozeDataSource.getQuestion(arrayIndex);
    }

    @Override
    public void markRead(int arrayIndex) {
        fragment.clozeDataSource.markRead(arrayIndex);
    }

    @Override
    public boolean isSummaryPage(int arrayIndex) {
        return fragment.clozeDataSource.isSummaryPage(arrayIndex);
    }

    @Override
    public boolean canShowTwoOptionInOneLine() {
        // updateAllPerfect runs on every call, so allPerfect is current when it is read.
        fragment.updateAllPerfect();
        return fragment.allPerfect;
    }

    @Override
    public ExerciseData getExerciseData() {
        return fragment.clozeDataSource.getExerciseData();
    }

    @Override
    public void saveAnswer(int arrayIndex, Answer answer) {
        // The answer is saved first so that setupClozeBlanks draws it. The redraw is skipped while
        // the fragment has no view.
        fragment.clozeDataSource.saveAnswer(arrayIndex, answer);
        if (fragment.getView() != null) {
            fragment.setupClozeBlanks();
        }
    }
}
