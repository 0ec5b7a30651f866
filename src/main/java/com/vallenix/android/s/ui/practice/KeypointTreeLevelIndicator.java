/*
 * Lets a keypoint tree row draw its tree line and node marker through TreeLevelIndicator.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.uni.ui.treeview.TreeLevelIndicator;

/** The tree line and node icon of a keypoint tree row. */
public class KeypointTreeLevelIndicator extends TreeLevelIndicator {
    public KeypointTreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level, boolean expanded, boolean hasChild, boolean showLine, boolean showDot) {
        // Passes the row's depth, expansion, child, line and dot flags straight to the base class.
        updateLevel(level, expanded, hasChild, showLine, showDot);
    }
}
