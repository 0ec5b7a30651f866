/*
 * Builds a row with one equal-width label per size, each drawn at the size it offers. A tap marks
 * that label selected, recolours the row and then tells the delegate, if any, the size in sp;
 * setDefaultFontSize does the same marking for a size already in use.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

/**
 * A row of text sizes (small to extra large); tapping one selects it and tells the delegate the
 * size in sp. setDefaultFontSize marks the size in use.
 */
public class FontBar extends FbLinearLayout {
    /**
     * Each size pairs with the label at the same index in LABELS, so both arrays must stay the
     * same length.
     */
    public static final int[] SIZES = {14, 16, 18, 20};
    private static final String[] LABELS = {"小", "中", "大", "特大"};

    public interface FontBarListener {
        void onFontSizeChanged(int fontSize);
    }

    private FontBarListener delegate;

    public FontBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        for (int i = 0; i < SIZES.length; i++) {
            final int size = SIZES[i];
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setTextSize(size);
            item.setGravity(Gravity.CENTER);
            // The size is stored as the tag so setDefaultFontSize can find the matching label.
            item.setTag(size);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultFontSize(size);
                    if (delegate != null) {
                        delegate.onFontSizeChanged(size);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setDelegate(FontBarListener delegate) {
        this.delegate = delegate;
    }

    /** Marks the given size as the one in use. */
    public void setDefaultFontSize(int fontSize) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // The Integer tag equals the boxed fontSize only on an exact match, so 17 selects
            // nothing and every label takes the normal colour.
            item.setSelected(item.getTag().equals(fontSize));
            ((TextView) item).setTextColor(getResources().getColor(
                    item.isSelected() ? R.color.font_bar_selected : R.color.text_h1));
        }
    }
}
