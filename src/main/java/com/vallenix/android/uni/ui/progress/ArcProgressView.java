/*
 * A View that draws progress itself in onDraw. setStyle and setProgress only store values and
 * invalidate. Each draw insets an oval by half the stroke, paints an optional filled centre, then
 * the full track ring, then the progress arc over it. Colours are kept as resource ids and
 * resolved through ThemePlugin on every draw, so a theme change shows on the next redraw.
 */
package com.vallenix.android.uni.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * A ring that shows progress as an arc: the track in one colour, the done part in another,
 * starting at startAngle (degrees, clockwise from 3 o'clock), optionally over a filled centre.
 */
public class ArcProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressColorId;
    private int centerColorId;
    private int trackColorId;
    /**
     * The width is in pixels, as passed to Paint.setStrokeWidth. The default angle of 270 degrees
     * is 12 o'clock, so by default the arc starts at the top.
     */
    private int strokeWidth = 2;
    private int startAngle = 270;
    private boolean fillCenter;
    private int progress;
    private int max;

    public ArcProgressView(Context context) {
        super(context);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(int progressColorId, int centerColorId, int trackColorId, int strokeWidth, int startAngle,
                         boolean fillCenter) {
        this.progressColorId = progressColorId;
        this.centerColorId = centerColorId;
        this.trackColorId = trackColorId;
        this.strokeWidth = strokeWidth;
        this.startAngle = startAngle;
        this.fillCenter = fillCenter;
        invalidate();
    }

    /** progress of max; a max of 0 shows no arc. */
    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    private int color(int id) {
        // Id 0 means no colour and maps to 0, which is fully transparent, so an unset track or
        // progress colour draws nothing visible.
        return id == 0 ? 0 : getResources().getColor(ThemePlugin.getInstance().resolve(id));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        // Insetting by half the stroke keeps the stroke inside the view; a 100x100 view with
        // stroke 4 gets an oval from (2,2) to (98,98).
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        if (fillCenter && centerColorId != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color(centerColorId));
            canvas.drawOval(bounds, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color(trackColorId));
        canvas.drawOval(bounds, paint);
        // The sweep is the clamped fraction of a full turn: progress 30 of max 120 sweeps 90
        // degrees, progress above max draws a full ring, and max 0 is excluded before the
        // division.
        if (max > 0 && progress > 0) {
            paint.setColor(color(progressColorId));
            canvas.drawArc(bounds, startAngle, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
