/*
 * Closes a lottery card dialog and then tells its card listener which card it showed; the
 * secondary button's listener builds on it.
 */
package unnamed;

import android.view.View;

/** The dismiss view and the primary button ("知道了") close the dialog and tell its listener. */
class LotteryDialogCloseListener implements View.OnClickListener {
    /**
     * Package-visible so LotterySecondaryButtonListener can read the card and context.
     */
    final LotteryCardDialog dialog;

    LotteryDialogCloseListener(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so a reload that the listener starts
        // happens with the dialog already gone.
        dialog.dismiss();
        dialog.cardListener.onDialogClosed(dialog.card);
    }
}
