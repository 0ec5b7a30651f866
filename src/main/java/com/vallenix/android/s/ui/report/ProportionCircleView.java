/*
 * Draws a pie wedge behind the view's own text. The wedge starts at twelve o'clock and sweeps
 * clockwise in proportion to percent, in the colour given to setPaintColor. Both setters
 * invalidate, so the next draw picks up the change.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A label on a ring whose filled part (paint colour) shows a percent. */
public class ProportionCircleView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public ProportionCircleView(Context context) {
        this(context, null);
    }

    public ProportionCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        // The value is clamped into 0..100, so 150 is stored as 100 and -5 as 0, and the sweep
        // never passes a full turn.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(0, 0, getWidth(), getHeight());
        // -90 degrees is the top. 360f makes the sweep float math, so 25 gives 90 degrees, and
        // useCenter true closes the arc into a wedge.
        canvas.drawArc(oval, -90, 360f * percent / 100, true, paint);
        // Called after the arc so the text is painted over the wedge.
        super.onDraw(canvas);
    }
}
