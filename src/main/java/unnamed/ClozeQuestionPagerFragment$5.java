package unnamed;

import android.support.v4.app.Fragment;

/** Each question of the passage gets an option page that answers through the fragment. */
final class ClozeQuestionPagerFragment$5 implements QuestionPageCallback {
    private final ClozeQuestionPagerFragment fragment;

    ClozeQuestionPagerFragment$5(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment createPage(int arrayIndex, long exerciseId) {
        return ChoiceOptionFragment.newInstance(arrayIndex, exerciseId, fragment.answerCallback);
    }
}
