/*
 * Lets a tap on any book cover in the grid be reported through SimulateClickListener as a click on
 * the row that holds the grid.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.SimulateClickListener;

/** The book covers of a course row. It takes the row's touches, so a tap on a book is passed on as the row's click. */
public class ChuZhongCourseBookGridView extends GridView {
    public ChuZhongCourseBookGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSimulateClickListener(final SimulateClickListener listener) {
        // Null clears the item listener; otherwise the position and id of the tapped book are
        // ignored and only the simulated row click is fired.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSimulateClick();
            }
        });
    }
}
