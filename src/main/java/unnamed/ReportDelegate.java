/*
 * Subclasses override the protected hooks. The public cardData and select are what the card calls,
 * and each goes through one hook.
 */
package unnamed;

/**
 * What a report's answer card asks of its host: a tapped question, each cell's data, and the
 * correct answers counted beyond the report's own (none by default).
 */
public abstract class ReportDelegate {
    protected void onSelectQuestion(int index) {
    }

    protected AnswerCardData getAnswerCardData(int index) {
        return null;
    }

    public int getExtraCorrectCount() {
        return 0;
    }

    /** The cell of question index; without host data, its status in the report. */
    public AnswerCardData cardData(int index, int status) {
        AnswerCardData data = getAnswerCardData(index);
        // With no host data, for example, index 4 and status 2 give a new AnswerCardData(4, 2).
        return data != null ? data : new AnswerCardData(index, status);
    }

    public void select(int index) {
        onSelectQuestion(index);
    }
}
