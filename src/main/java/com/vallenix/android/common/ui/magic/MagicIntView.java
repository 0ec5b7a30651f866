/*
 * setValue shows an int as its decimal digits, with a minus sign for negatives, replacing any
 * earlier text.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A number shown as text. */
public class MagicIntView extends TextView {
    public MagicIntView(Context context) {
        super(context);
    }

    public MagicIntView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }
}
