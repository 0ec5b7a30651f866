/*
 * An immutable pair of a question's position number and its status code; a cell's data is
 * replaced, never changed.
 */
package unnamed;

/** What one cell of an answer card shows: the question's number and its result (AnswerStatus). */
public class AnswerCardData {
    public final int index;
    public final int status;

    public AnswerCardData(int index, int status) {
        this.index = index;
        this.status = status;
    }
}
