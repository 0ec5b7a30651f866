/*
 * Subclasses supply each cell's data by position and handle a tap on it.
 */
package unnamed;

/** What an answer card asks of its host: each cell's data, and what a tapped cell opens. */
public abstract class AnswerCardDelegate {
    public abstract void onSelectQuestion(int position);

    public abstract AnswerCardData getAnswerCardData(int position);
}
