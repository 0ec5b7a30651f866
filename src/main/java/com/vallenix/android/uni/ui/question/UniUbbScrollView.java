/*
 * Passes every scroll-position change of a ScrollView to one optional listener, along with the
 * view itself and its new and old offsets.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view of question text that tells a listener when it scrolls. */
public class UniUbbScrollView extends ScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(UniUbbScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener listener;

    public UniUbbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's scroll state is already updated when the
        // listener reads it. With no listener set, scrolls are simply not reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
