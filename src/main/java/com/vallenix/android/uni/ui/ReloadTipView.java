/*
 * Centered text view showing a fixed retry message; it adds no click handling itself.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * "Loading failed, tap to retry", shown in place of a list that could not be loaded; the screen
 * sets what a tap does.
 */
public class ReloadTipView extends TextView {
    public ReloadTipView(Context context) {
        // Views made in code share the XML constructor with null attributes, so both get the same
        // gravity and text.
        this(context, null);
    }

    public ReloadTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载失败，点击重试");
    }
}
