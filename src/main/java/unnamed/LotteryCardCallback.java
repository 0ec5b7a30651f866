package unnamed;

/** What a LotteryCardView tells as it is scratched. */
public interface LotteryCardCallback {
    /** A touch on the card scratches it. */
    void onScratching();

    /** Enough of the card is scratched: the cover goes. */
    void onScratchFinished();
}
