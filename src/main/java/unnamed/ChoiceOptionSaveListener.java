/*
 * Each click saves a new answer holding only the clicked index, in ChoiceUtils' form, for the
 * fragment's arrayIndex; option C (index 2) is saved as "2".
 */
package unnamed;

import com.vallenix.android.uni.data.question.ChoiceAnswer;

/** Saves the option the user chose as the answer of the fragment's question. */
final class ChoiceOptionSaveListener extends OptionPanelListener {
    private final ChoiceOptionFragment fragment;

    ChoiceOptionSaveListener(ChoiceOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionClicked(int index) {
        fragment.answerCallback.saveAnswer(fragment.arrayIndex, new ChoiceAnswer(String.valueOf(index)));
    }
}
