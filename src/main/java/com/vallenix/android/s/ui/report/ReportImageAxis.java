/*
 * Draws a horizontal line along the top with score labels below it at quarter points of the width.
 * setFullMark stores the scale and whether 0 and the full mark get labels; setMaxScore is the same
 * call with the end labels on.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.s.R;

/** A score axis from 0 to the full mark, labelled at quarters (the ends only when asked). */
public class ReportImageAxis extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fullMark;
    private boolean labelEnds;

    public ReportImageAxis(Context context) {
        super(context);
    }

    public ReportImageAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullMark(int fullMark, boolean labelEnds) {
        this.fullMark = fullMark;
        this.labelEnds = labelEnds;
        invalidate();
    }

    public void setMaxScore(int maxScore) {
        setFullMark(maxScore, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.text_gray7));
        // The text is 60% of the view's height, so the height sets the label size.
        paint.setTextSize(getHeight() * 0.6f);
        canvas.drawLine(0, 1, getWidth(), 1, paint);
        // With the end labels on, i runs from 0 to 4 (five labels); otherwise from 1 to 3 (three
        // labels).
        for (int i = labelEnds ? 0 : 1; i <= (labelEnds ? 4 : 3); i++) {
            // Integer division: a full mark of 150 gives 37, 75 and 112.
            String label = String.valueOf(fullMark * i / 4);
            // The label is centred on width*i/4, then clamped into 0..width minus its own width.
            // At width 400, a 20-pixel label at i 4 would start at 390 and is moved to 380.
            float x = Math.min(getWidth() - paint.measureText(label), Math.max(0, getWidth() * i / 4f - paint.measureText(label) / 2));
            canvas.drawText(label, x, getHeight() - 2, paint);
        }
    }
}
