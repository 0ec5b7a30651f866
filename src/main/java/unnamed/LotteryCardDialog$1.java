package unnamed;

import android.view.View;

/** The dismiss view closes the dialog and tells its listener. */
class LotteryCardDialog$1 implements View.OnClickListener {
    final LotteryCardDialog dialog;

    LotteryCardDialog$1(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.cardListener.onDialogClosed(dialog.card);
    }
}
