/*
 * Forces this TextView onto one line that ends in an ellipsis; both settings come after the
 * superclass reads the layout attributes, so they override any set there.
 */
package com.vallenix.android.s.lockscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chosen subjects' names on one line, cut short with "…" when they do not fit.
 */
public class LockScreenSubjectSelectedText extends TextView {
    public LockScreenSubjectSelectedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
