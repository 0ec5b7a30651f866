/*
 * Implemented by the source of an answer card. The card asks it for the count and for each
 * position's cell, and passes taps and the hand-in back to it.
 */
package unnamed;

/**
 * What an answer card screen shows and does: its title, the number of cells, each cell's data,
 * what a tapped cell opens, and the hand-in.
 */
public interface AnswerCardProvider {
    /** Readies the data; runs when the card's fragment is attached. */
    void prepare();

    String getTitle();

    /** The number of questions on the card. */
    int getCardData();

    boolean isUserStatusVisible();

    AnswerCardData getAnswerCardData(int position);

    void onSelectQuestion(int position);

    /** Hands the answers in. */
    void submit();
}
