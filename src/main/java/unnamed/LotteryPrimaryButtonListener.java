package unnamed;

/** The primary button ("知道了") closes the dialog as the dismiss view does. */
final class LotteryPrimaryButtonListener extends LotteryDialogCloseListener {
    LotteryPrimaryButtonListener(LotteryCardDialog dialog) {
        super(dialog);
    }
}
