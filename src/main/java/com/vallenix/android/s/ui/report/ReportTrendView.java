/*
 * Plots trendData.trends as dots joined by lines, spread evenly from offset to the right edge,
 * with 100 at the top and 0 at the bottom. setTrend stores the data and redraws, while highlight
 * and offset are plain public fields read at the next draw.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.s.R;

import unnamed.TrendData;

/**
 * The user's recent correct rates as a line, oldest at the left; the point highlight (an index)
 * is marked, and the line starts offset pixels in.
 */
public class ReportTrendView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TrendData trendData;
    public Integer highlight;
    public final float initialOffset = 0;
    public float offset = initialOffset;

    public ReportTrendView(Context context) {
        super(context);
    }

    public ReportTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrend(TrendData trendData) {
        this.trendData = trendData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data or no points, nothing is drawn.
        if (trendData == null || trendData.trends.length == 0) {
            return;
        }
        double[] trends = trendData.trends;
        paint.setColor(getResources().getColor(R.color.answer_correct));
        paint.setStrokeWidth(3);
        // A single point gets step 0 and sits at offset. Width 300, offset 0 and four points give
        // x 0, 100, 200 and 300.
        float step = trends.length > 1 ? (getWidth() - offset) / (trends.length - 1) : 0;
        for (int i = 0; i < trends.length; i++) {
            float x = offset + step * i;
            // 75 percent on a 200-pixel-high view lands at y 50.
            float y = (float) (getHeight() * (1 - trends[i] / 100));
            if (i > 0) {
                // The previous point's coordinates are recomputed the same way, so each segment
                // ends on the dot drawn for that point.
                canvas.drawLine(offset + step * (i - 1), (float) (getHeight() * (1 - trends[i - 1] / 100)), x, y, paint);
            }
            // highlight is unboxed only after the null check; the matching point gets radius 8 and
            // the others 4.
            canvas.drawCircle(x, y, highlight != null && highlight == i ? 8 : 4, paint);
        }
    }
}
