/*
 * Plots a ScoreDistribution's density across the width, with the width standing for scores from 0
 * to the full mark, and a vertical line at the user's score. setDistribution only stores the data
 * and invalidates; onDraw does all the work and draws nothing without usable data.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.s.R;

import unnamed.ScoreDistribution;

/** A jam's scores as a bell curve over 0..full mark, with a line at the user's score. */
public class JamReportDistView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScoreDistribution distribution;

    public JamReportDistView(Context context) {
        super(context);
    }

    public JamReportDistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** animate: draw it growing; here it is drawn at once either way. */
    public void setDistribution(ScoreDistribution distribution, boolean animate) {
        // animate is not read; drawing is the same either way.
        this.distribution = distribution;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing without data, with a full mark of 0 or less, which the scaling below
        // divides by, or before the view has a width.
        if (distribution == null || distribution.fullMark <= 0 || getWidth() == 0) {
            return;
        }
        paint.setColor(getResources().getColor(R.color.capacity_full));
        float lastY = 0;
        // One sample per pixel column, each joined by a line to the one before.
        for (int x = 0; x <= getWidth(); x++) {
            // A density of 1 is drawn at the top edge and 0 at the bottom.
            float y = getHeight() * (1 - distribution.density(distribution.fullMark * x / getWidth()));
            if (x > 0) {
                canvas.drawLine(x - 1, lastY, x, y, paint);
            }
            lastY = y;
        }
        paint.setColor(getResources().getColor(R.color.answer_incorrect));
        // The score is placed at the same scale as the curve, e.g. score 60 of 100 on a 300 px
        // view lands at x 180.
        float scoreX = getWidth() * distribution.score / distribution.fullMark;
        canvas.drawLine(scoreX, 0, scoreX, getHeight(), paint);
    }
}
