/*
 * Fills AnswerCardGrid from an ExerciseReport: one cell per answer, each answer's status as its
 * colour, and each tap passed to the ReportDelegate. The delegate may also change the status shown
 * for a cell. render(ExerciseReport) stores the report before it lays out the cells, since
 * statusAt reads the stored report.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.uni.data.exercise.ExerciseReport;

import unnamed.ReportDelegate;

/** A report's answer card: a cell per answer of the report; a tap goes to the delegate. */
public class ExerciseAnswerCard extends AnswerCardGrid {
    private ReportDelegate delegate;
    private ExerciseReport report;

    public ExerciseAnswerCard(Context context) {
        super(context);
    }

    public ExerciseAnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(ReportDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The card is its own answer card, so callers that ask for the grid get this view back.
     */
    public AnswerCardGrid getAnswerCard() {
        return this;
    }

    public void render(ExerciseReport report) {
        this.report = report;
        // Stored first because the base render calls statusAt, which reads report; a null answer
        // array gives an empty card.
        render(report.getAnswers() == null ? 0 : report.getAnswers().length);
    }

    public void showReport(ExerciseReport report) {
        render(report);
    }

    @Override
    protected int statusAt(int index) {
        int status = report.getAnswers()[index].getStatus();
        // With a delegate set, the status drawn is the one its cardData returns for this index and
        // raw status; without one, the raw status is drawn.
        return delegate == null ? status : delegate.cardData(index, status).status;
    }

    @Override
    protected void onCellClick(int index) {
        if (delegate != null) {
            delegate.select(index);
        }
    }
}
