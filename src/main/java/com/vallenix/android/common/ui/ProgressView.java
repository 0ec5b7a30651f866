/*
 * Builds a centred vertical stack of a spinner and a text in code; setMessage sets the text.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message under it, covering its parent while something loads.
 */
public class ProgressView extends LinearLayout {
    private final TextView messageView;

    public ProgressView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable lets the view take taps, so they don't reach the views it covers.
        setClickable(true);
        addView(new ProgressBar(context));
        messageView = new TextView(context);
        addView(messageView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
