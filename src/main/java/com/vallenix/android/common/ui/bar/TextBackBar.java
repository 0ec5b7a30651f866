/*
 * Adapts a two-method Delegate, or a TextChangeListener, into the TitleBarDelegate that the bar
 * calls, so screens need not implement that interface themselves.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TitleBarDelegate;

/**
 * A back bar with a text button on the right (e.g. "保存"); its Delegate hears both buttons.
 */
public class TextBackBar extends BackAndTextBar {
    /** What the bar tells its screen: the text button, and the back button (which then does not close the screen). */
    public interface Delegate {
        void onTextClicked();

        void onBackClicked();
    }

    public TextBackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBackBar(Context context) {
        super(context);
    }

    public void setDelegate(final Delegate delegate) {
        // The delegate is captured here and called on every tap, so it must not be null.
        setDelegate(new TitleBarDelegate() {
            @Override
            public boolean onBackClick() {
                delegate.onBackClicked();
                return true;
            }

            @Override
            public void onRightClick() {
                delegate.onTextClicked();
            }
        });
    }

    /** The text button reports to listener as a confirm of the edited text; back closes the screen. */
    public void setDelegate(final unnamed.TextChangeListener listener) {
        // Only onRightClick is overridden here, so what the back button does comes from
        // TitleBarDelegate itself.
        setDelegate(new TitleBarDelegate() {
            @Override
            public void onRightClick() {
                // The right-hand view from getRightTextView is cast to CheckedTextView, so the bar
                // layout's right view must be one.
                listener.onConfirmClick((android.widget.CheckedTextView) getRightTextView());
            }
        });
    }
}
