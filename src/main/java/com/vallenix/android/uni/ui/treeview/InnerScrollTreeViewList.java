/*
 * Stops its parent from intercepting a touch gesture that starts on this list, so the list scrolls
 * instead of the parent.
 */
package com.vallenix.android.uni.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A TreeViewList inside a scrolling parent: it keeps the drags it gets for its own scrolling. */
public class InnerScrollTreeViewList extends TreeViewList {
    public InnerScrollTreeViewList(Context context) {
        super(context);
    }

    public InnerScrollTreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Asked only at ACTION_DOWN. The disallow flag lasts for the rest of that gesture, and the
        // framework resets it when the next gesture starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
