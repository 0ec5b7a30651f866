package unnamed;

import android.view.View;

/** The dismiss view closes the dialog and tells its listener. */
class LotteryDialogCloseListener implements View.OnClickListener {
    final LotteryCardDialog dialog;

    LotteryDialogCloseListener(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.cardListener.onDialogClosed(dialog.card);
    }
}
