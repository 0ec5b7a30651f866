package unnamed;

import com.vallenix.android.uni.data.question.ChoiceAnswer;

/** Saves the option the user chose as the answer of the fragment's question. */
final class ChoiceOptionFragment$1 extends OptionPanelListener {
    private final ChoiceOptionFragment fragment;

    ChoiceOptionFragment$1(ChoiceOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionClicked(int index) {
        fragment.answerCallback.saveAnswer(fragment.arrayIndex, new ChoiceAnswer(String.valueOf(index)));
    }
}
