/*
 * An ImageView whose touch handling switches to a GestureDetector once double taps are enabled.
 * With the flag off, events go to the normal ImageView handling. With it on, the detector turns
 * confirmed single taps into clicks and toggles a 2x scale pivoted on the tap point.
 */
package com.vallenix.android.uni.ui.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that, once setSupportDoubleClick(true), zooms to twice its size around a double
 * tap and back on the next; a single tap is still a click.
 */
public class TouchImageView extends ImageView {
    private boolean supportDoubleClick;
    private final GestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets onTouchEvent claim ACTION_DOWN; without that the view would
                // not receive the rest of the gesture and no tap would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: a scale of 1 goes to 2, anything above 1 goes back to 1. For
                // example, a double tap at (40,60) zooms 2x around that point and the next one
                // restores it.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setSupportDoubleClick(boolean supportDoubleClick) {
        this.supportDoubleClick = supportDoubleClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With double taps enabled, super.onTouchEvent is skipped, so clicks arrive only through
        // onSingleTapConfirmed, after the double-tap timeout.
        return supportDoubleClick ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
