/*
 * Builds the option page for one question of the passage: each page is a ChoiceOptionFragment made
 * with the question's index, the exercise id and the fragment's answerCallback.
 */
package unnamed;

import android.support.v4.app.Fragment;

/** Each question of the passage gets an option page that answers through the fragment. */
final class ClozeOptionPageCallback implements QuestionPageCallback {
    private final ClozeQuestionPagerFragment fragment;

    ClozeOptionPageCallback(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment createPage(int arrayIndex, long exerciseId) {
        return ChoiceOptionFragment.newInstance(arrayIndex, exerciseId, fragment.answerCallback);
    }
}
