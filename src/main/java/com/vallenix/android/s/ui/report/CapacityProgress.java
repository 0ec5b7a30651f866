/*
 * Draws a capacity as SEGMENTS equal boxes with gaps of spacing pixels between them, each filled
 * by its share of the capacity. setCapacity clamps its value and setSpacing changes the gap; both
 * invalidate, and onDraw lays the fill over each empty box.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.s.R;

/** A capacity (0-5) as five segments, filled up to it, spacing pixels apart. */
public class CapacityProgress extends View {
    public static final int SEGMENTS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double capacity;
    /**
     * Raw pixels, not dp; 4 until setSpacing is called.
     */
    private int spacing = 4;

    public CapacityProgress(Context context) {
        super(context);
    }

    public CapacityProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCapacity(double capacity) {
        // Clamped to 0..5, e.g. 7 is kept as 5 and -1 as 0.
        this.capacity = Math.max(0, Math.min(SEGMENTS, capacity));
        invalidate();
    }

    public double getCapacity() {
        return capacity;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits what the gaps leave, e.g. 104 px wide with spacing 4 gives (104 - 16) / 5 = 17.6
        // px per segment.
        float width = (getWidth() - spacing * (SEGMENTS - 1)) / (float) SEGMENTS;
        for (int i = 0; i < SEGMENTS; i++) {
            float left = i * (width + spacing);
            // Each segment's share of the capacity, e.g. capacity 2.5 fills segments 0 and 1, half
            // of segment 2 and none of 3 and 4.
            double fill = Math.max(0, Math.min(1, capacity - i));
            paint.setColor(getResources().getColor(R.color.capacity_empty));
            // The empty colour is drawn across the whole box first, so an unfilled part still
            // shows.
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
            paint.setColor(getResources().getColor(R.color.capacity_full));
            canvas.drawRect(left, 0, left + (float) (width * fill), getHeight(), paint);
        }
    }
}
