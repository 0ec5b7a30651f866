/*
 * A ViewPager whose swipe paging can be turned off.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's pager view.
 */
public class FbViewPager extends ViewPager {
    public FbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean pagingEnabled = true;

    /** With paging off, swipes don't turn the pages (setCurrentItem still does). */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        // While paging is off, false is returned without calling super, so the pager neither takes
        // touches from its children nor handles its own; the children still get theirs.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
