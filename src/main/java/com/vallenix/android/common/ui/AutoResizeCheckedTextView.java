/*
 * Fits a one-line text to the view's width by stepping its pixel size down whenever the view is
 * resized.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/** A checked text that shrinks its text to fit one line. */
public class AutoResizeCheckedTextView extends CheckedTextView {
    public AutoResizeCheckedTextView(Context context) {
        super(context);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float available = w - getPaddingLeft() - getPaddingRight();
        // The size drops 1 px at a time until the text fits the width inside the padding or the
        // size reaches 8 px. The size is never raised again, and a new text alone does not trigger
        // this.
        while (available > 0 && getTextSize() > 8 && getPaint().measureText(getText().toString()) > available) {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
        }
    }
}
