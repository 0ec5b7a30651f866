/*
 * Places children in rows. Each visible child goes to the right of the last one, and a child that
 * would pass the inner width starts a new row below the tallest child of the previous row.
 * onMeasure and onLayout repeat the same wrapping rule, so each child is drawn in the row it was
 * measured in. GONE children take no place, while INVISIBLE ones do.
 */
package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.view.View;

/**
 * Lays its visible children left to right, wrapping to a new row when the width is used up,
 * with the given spacing between children and between rows.
 */
public class FbFlowLayout extends FbFrameLayout {
    private int horizontalSpacing;
    private int verticalSpacing;

    public FbFlowLayout(Context context) {
        super(context);
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child stays in one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : size - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a child wider than the row from leaving an empty row, so it
            // sits alone on its own row. Example with inner width 300, spacing 10 and widths 120,
            // 120, 120: the second child starts at 130 and ends at 250, and the third would end at
            // 380, so it wraps to x 0.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            // Taken before the spacing is added, so no trailing gap counts toward the measured
            // width.
            widest = Math.max(widest, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxX = right - left - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxX) {
                y += rowHeight + verticalSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
