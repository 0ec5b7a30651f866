/*
 * Grid view that grows to the height of all its rows.
 */
package com.vallenix.android.uni.lotterycard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** A grid that takes the height of all its rows, to sit in the card box's scroll view. */
public class LotteryCardGridView extends GridView {
    public LotteryCardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec becomes AT_MOST with the largest size a MeasureSpec can hold (the mode
        // takes the top two bits, hence the shift by 2), so the grid measures every row instead of
        // scrolling.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
