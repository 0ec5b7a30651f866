/*
 * Keeps one Matrix mapping picture pixels to view pixels. Layout sets up a centred square frame,
 * and both pinch and drag edit the matrix and then call keepFrameCovered, so the frame never shows
 * an edge of the picture. Drawing uses the same matrix, and the crop uses its inverse, which is
 * why the cut-out matches what is inside the frame on screen.
 */
package com.vallenix.android.s.ui.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a square frame in the middle of the view; the user drags and pinches the
 * picture to choose what the frame holds, and getCroppedBitmap cuts exactly that part out of the
 * picture. The picture always covers the frame.
 */
public class CropImageView extends View {
    /**
     * Maps picture coordinates to view coordinates; reset whenever the picture or the view size
     * changes.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling is around the fingers' focus; keepFrameCovered then undoes any zoom-out
                // below frame size and any gap it opened.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
                        detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // If the view has no size yet, this only resets the matrix; onSizeChanged fits the picture
        // once the frame exists.
        fitToFrame();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame side is 80% of the shorter view side. For example, a 1000x600 view gives side
        // 480 and frame (260, 60, 740, 540).
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToFrame();
    }

    /** Scales the picture to just cover the frame, centred on it. */
    private void fitToFrame() {
        matrix.reset();
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes both sides cover the frame. For example, a 2000x1000
        // picture in a 480 frame gives max(0.24, 0.48) = 0.48, so it shows at 960x480.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        // Centres the scaled picture on the frame: with a 960x480 picture and the frame centre at
        // (500, 300), the translation is (20, 60).
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
    }

    /** Grows the picture back to the frame's size and slides it so no edge shows inside the frame. */
    private void keepFrameCovered() {
        RectF shown = shownRect();
        // If the picture became smaller than the frame on either axis, it is grown by the larger
        // shortfall ratio around the frame centre.
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown = shownRect();
        }
        // Once the picture is at least frame-sized, at most one side per axis can show a gap, so
        // each axis moves only by that side's gap.
        float dx = shown.left > frame.left ? frame.left - shown.left
                : shown.right < frame.right ? frame.right - shown.right : 0;
        float dy = shown.top > frame.top ? frame.top - shown.top
                : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
        matrix.postTranslate(dx, dy);
    }

    private RectF shownRect() {
        // Needs a picture, so callers check for a null bitmap first.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The scale detector sees every event first, so isInProgress is current when the move is
        // handled.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves outside a pinch pan the picture, so lifting a finger after
                // a pinch does not make it jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                // The last point is updated even when not panning, so a drag that continues after
                // a pinch starts from the current point.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // The outer rect clockwise and the frame counter-clockwise cancel under the default
        // winding fill, so only the area outside the frame is shaded.
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution; before the view
     * has a size, the largest centred square of the picture.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        RectF source;
        // Without a frame, which happens before layout, the crop is the centred square of the
        // picture's shorter side.
        if (frame.isEmpty()) {
            float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            source = new RectF((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                    (bitmap.getWidth() + side) / 2, (bitmap.getHeight() + side) / 2);
        } else {
            // Inverting the matrix maps the frame back into picture pixels. In the 2000x1000
            // example, the frame (260, 60, 740, 540) becomes (500, 0, 1500, 1000).
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            source = new RectF(frame);
            inverse.mapRect(source);
        }
        // Rounding is clamped so the square stays inside the picture and is at least one pixel; in
        // the example this gives left 500, top 0 and side 1000.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int side = Math.max(1, Math.min(Math.round(Math.min(source.width(), source.height())),
                Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top)));
        return Bitmap.createBitmap(bitmap, left, top, side, side);
    }
}
