/*
 * Reads the fragment's cardData at click time and calls submit on it; the button does no checking
 * of its own.
 */
package unnamed;

import android.view.View;

/** The submit button hands the homework in through the card's provider. */
final class AnswerCardSubmitListener implements View.OnClickListener {
    private final HomeworkAnswerCardFragment fragment;

    AnswerCardSubmitListener(HomeworkAnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cardData.submit();
    }
}
