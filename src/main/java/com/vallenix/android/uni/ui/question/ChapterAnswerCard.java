/*
 * Fills AnswerCardGrid's per-cell hooks from an AnswerCardDelegate. setQuestionCount passes the
 * count to render, the grid asks statusAt for each index, and onCellClick forwards a tapped index.
 * With no delegate, or when the delegate has no data for an index, cells show as unfinished and
 * taps are ignored.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.s.ui.report.AnswerCardGrid;

import unnamed.AnswerCardData;
import unnamed.AnswerCardDelegate;
import unnamed.AnswerStatus;

/** An answer card whose cells come from its delegate, by position; a tap goes to the delegate. */
public class ChapterAnswerCard extends AnswerCardGrid {
    private AnswerCardDelegate delegate;

    public ChapterAnswerCard(Context context) {
        super(context);
    }

    public ChapterAnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(AnswerCardDelegate delegate) {
        this.delegate = delegate;
    }

    public void setQuestionCount(int count) {
        render(count);
    }

    @Override
    protected int statusAt(int index) {
        AnswerCardData data = delegate == null ? null : delegate.getAnswerCardData(index);
        return data == null ? AnswerStatus.UNFINISHED : data.status;
    }

    @Override
    protected void onCellClick(int index) {
        if (delegate != null) {
            delegate.onSelectQuestion(index);
        }
    }
}
