/*
 * Text view fixed to one line that ends with an ellipsis when the text does not fit.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text, cut with an ellipsis at the end.
 */
public class SingleLineTextView extends TextView {
    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** prefix + text + suffix, or nothing for an empty text. */
    public void setWrappedText(String prefix, String text, String suffix) {
        // Null or empty text clears the view without the affixes; otherwise "(", "a", ")" shows
        // "(a)".
        setText(TextUtils.isEmpty(text) ? "" : prefix + text + suffix);
    }
}
