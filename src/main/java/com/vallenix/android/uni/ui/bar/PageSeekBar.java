/*
 * Seek bar whose progress is a zero-based page index; the listener hears only when the thumb is
 * released, not while dragging.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import unnamed.PageChangeListener;

/** Seek bar over the question pages: releasing the thumb selects the page under it. */
public class PageSeekBar extends SeekBar {
    private PageChangeListener listener;

    public PageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onPageSelected(getProgress());
                }
            }
        });
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setTotalPageNum(int total) {
        // The last page index is total minus one: 10 pages give 0 to 9, and 0 or fewer pages clamp
        // to 0.
        setMax(Math.max(0, total - 1));
    }

    public void setCurrentPageNum(int index) {
        // Takes the same zero-based index the listener reports.
        setProgress(index);
    }
}
