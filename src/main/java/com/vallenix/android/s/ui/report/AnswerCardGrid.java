/*
 * Builds an answer card as rows of COLUMNS numbered cells, one per question. Subclasses say each
 * question's status and handle taps; render asks statusAt for every index, so whatever data
 * statusAt reads has to be in place before render is called. colorOf maps a status to a colour
 * resource in a fixed order of checks. Every render clears the card and builds it again.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.AnswerStatus;
import unnamed.Dimens;

/**
 * An answer card: one numbered cell per question, COLUMNS to a row, coloured by its result
 * (AnswerStatus); tapping a cell calls onCellClick.
 */
public abstract class AnswerCardGrid extends FbLinearLayout {
    public static final int COLUMNS = 5;

    public AnswerCardGrid(Context context) {
        super(context);
    }

    public AnswerCardGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    /** The result of the question at index. */
    protected abstract int statusAt(int index);

    protected abstract void onCellClick(int index);

    /** Lays out count cells, replacing the ones shown. */
    public void render(int count) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row every COLUMNS cells, e.g. cells 0, 5 and 10 each begin a row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            // A final copy of i so each click listener keeps its own index.
            final int index = i;
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            // Numbers shown start at 1, indexes at 0.
            cell.setText(String.valueOf(i + 1));
            cell.setTextColor(getResources().getColor(R.color.answer_card_text));
            cell.setBackgroundColor(getResources().getColor(colorOf(statusAt(i))));
            // Zero width with weight 1 gives every cell an equal share of its row; the height is
            // twice spacingLarge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Dimens.spacingLarge * 2, 1);
            params.setMargins(Dimens.paddingSmall, Dimens.paddingSmall, Dimens.paddingSmall, Dimens.paddingSmall);
            row.addView(cell, params);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(index);
                }
            });
        }
        // Pads the last row with empty weighted views so its cells keep the width of a full row,
        // e.g. 7 cells leave a row of 2, and i from 7 to 9 adds 3 blanks. With 10 cells or 0 cells
        // nothing is added.
        for (int i = count; row != null && i % COLUMNS != 0; i++) {
            row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    /**
     * Checks run in order and the first match wins; a status that matches none is shown as
     * unfinished.
     */
    public static int colorOf(int status) {
        if (AnswerStatus.isCorrect(status)) {
            return R.color.answer_correct;
        } else if (AnswerStatus.isIncorrect(status)) {
            return R.color.answer_incorrect;
        } else if (AnswerStatus.isBlank(status)) {
            return R.color.answer_blank;
        } else if (status == AnswerStatus.ANSWERED) {
            return R.color.answer_answered;
        }
        return R.color.answer_unfinished;
    }

    public void setPaddingHorizontal(int padding) {
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }
}
