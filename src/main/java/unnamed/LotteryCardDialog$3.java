package unnamed;

import android.view.View;

/** The primary button ("知道了") closes the dialog. */
final class LotteryCardDialog$3 implements View.OnClickListener {
    private final LotteryCardDialog dialog;

    LotteryCardDialog$3(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.cardListener.onDialogClosed(dialog.card);
    }
}
