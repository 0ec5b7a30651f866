/*
 * ListView in single-choice mode that, besides the usual item click handling, reports each tapped
 * position to one optional listener.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list of which one row is checked; a tap checks that row and tells the listener.
 */
public class SingleChoiceListView extends ListView {
    public interface OnChoiceChangedListener {
        void onChoiceChanged(int position);
    }

    private OnChoiceChangedListener onChoiceChangedListener;

    public SingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single choice mode lets the base list keep at most one row checked.
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
        onChoiceChangedListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The base click runs first, so the row is already checked when the listener hears of it;
        // every tap is reported, and the base result is returned unchanged.
        boolean handled = super.performItemClick(view, position, id);
        if (onChoiceChangedListener != null) {
            onChoiceChangedListener.onChoiceChanged(position);
        }
        return handled;
    }
}
