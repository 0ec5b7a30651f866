/*
 * Row of page dots whose children are selected by index to mark the current guide page.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/**
 * The dots under a guide's pages (added by the guide screen): the current page's dot is selected.
 */
public class GuidePageIndicator extends FbLinearLayout {
    /** Space after each dot but the last, in px. */
    public static final int DOT_MARGIN = 16;

    public GuidePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int page) {
        // Only the child at position page is selected; a page outside 0 to childCount-1 leaves
        // every dot unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
        }
    }
}
