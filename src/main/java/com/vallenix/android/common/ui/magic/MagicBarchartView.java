/*
 * Draws two full-width bars up from the view's bottom, the bottom bar first, with each height
 * scaled by progress. The fields are public and changing them does not redraw, so the caller must
 * invalidate.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two bars stacked from the bottom, topHeight over bottomHeight pixels, in their colours; progress
 * (0-1) is how far they have grown.
 */
public class MagicBarchartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int topColor;
    public int bottomColor;
    public int topHeight;
    public int bottomHeight;
    public float progress = 1f;

    public MagicBarchartView(Context context) {
        super(context);
    }

    public MagicBarchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight();
        // Example: with a view 200 high, bottomHeight 80, topHeight 40 and progress 0.5, the
        // bottom bar spans 160 to 200 and the top bar spans 140 to 160.
        float lower = bottomHeight * progress;
        paint.setColor(bottomColor);
        canvas.drawRect(0, bottom - lower, getWidth(), bottom, paint);
        paint.setColor(topColor);
        canvas.drawRect(0, bottom - lower - topHeight * progress, getWidth(), bottom - lower, paint);
    }
}
