package unnamed;

import android.view.View;

/** The card's scratching: the hint on it goes once scratching starts; the result shows when done. */
final class LotteryCardDialog$2 implements LotteryCardCallback {
    private final LotteryCardDialog dialog;

    LotteryCardDialog$2(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScratching() {
        dialog.decorImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScratchFinished() {
        dialog.showResult();
    }
}
