/*
 * Passes a RightButtonListener to BackAndTextBar wrapped as a TitleBarDelegate that forwards both
 * buttons.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

/** A screen's title bar: back, title and a right-hand text button reporting to its delegate. */
public class TitleBar extends BackAndTextBar {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A delegate that gets the right-hand button itself (a CheckedTextView) on its clicks. */
    public void setDelegate(final unnamed.RightButtonListener listener) {
        super.setDelegate(new unnamed.TitleBarDelegate() {
            @Override
            public boolean onBackClick() {
                // The listener's answer goes to the back handler unchanged: true keeps the screen
                // open, and false lets it finish the Activity.
                return listener.onBackClick();
            }

            @Override
            public void onRightClick() {
                // Casts the same way TextBackBar does, so the right view must be a
                // CheckedTextView.
                listener.onRightClick((android.widget.CheckedTextView) getRightTextView());
            }
        });
    }
}
