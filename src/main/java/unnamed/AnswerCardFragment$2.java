package unnamed;

import android.view.View;

/** Taps on the card's background stop there, so they never reach the page below the card. */
final class AnswerCardFragment$2 implements View.OnClickListener {
    private final AnswerCardFragment fragment;

    AnswerCardFragment$2(AnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
