package unnamed;

/** The primary button ("知道了") closes the dialog as the dismiss view does. */
final class LotteryCardDialog$3 extends LotteryCardDialog$1 {
    LotteryCardDialog$3(LotteryCardDialog dialog) {
        super(dialog);
    }
}
