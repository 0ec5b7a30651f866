/*
 * Does nothing on click. Setting it as the listener makes the view clickable, so the view consumes
 * the tap.
 */
package unnamed;

import android.view.View;

/** Taps on the card's background stop there, so they never reach the page below the card. */
final class AnswerCardClickBlocker implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
