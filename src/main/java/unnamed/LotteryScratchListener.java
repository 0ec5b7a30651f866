/*
 * Turns a card's scratching events into changes in its dialog: the decoration hides on the first
 * touch and the result shows once scratching is done.
 */
package unnamed;

import android.view.View;

/** The card's scratching: the hint on it goes once scratching starts; the result shows when done. */
final class LotteryScratchListener implements LotteryCardCallback {
    private final LotteryCardDialog dialog;

    LotteryScratchListener(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScratching() {
        // INVISIBLE keeps the decoration's space, so the layout does not shift while scratching.
        dialog.decorImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScratchFinished() {
        // The dialog decides what the result looks like.
        dialog.showResult();
    }
}
