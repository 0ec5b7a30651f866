/*
 * Centres a spinner in a frame that has no background of its own; being clickable, it takes the
 * touches meant for the content it covers.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over its parent's content; it takes the touches so the content can't be used.
 */
public class TransparentProgressView extends FrameLayout {
    public TransparentProgressView(Context context) {
        super(context);
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
