/*
 * Text button for a keypoint row whose label comes from its action and whose look follows its
 * enabled state.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The action button of a keypoint row, labelled by its action. */
public class KeypointActionButton extends TextView {
    public enum Action {
        BROWSE
    }

    public KeypointActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(Action action) {
        setText(R.string.keypoint_action_browse);
    }

    /** A disabled button takes no taps; with dim it is also shown faded. */
    public void setActionEnabled(boolean enabled, boolean dim) {
        setEnabled(enabled);
        // Alpha is 0.4 only when disabled with dim; enabled, or disabled without dim, stays fully
        // opaque.
        setAlpha(enabled || !dim ? 1f : 0.4f);
    }
}
