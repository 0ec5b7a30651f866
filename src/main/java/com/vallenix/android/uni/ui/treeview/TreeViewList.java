/*
 * A ListView whose row taps become toggle calls when its adapter is an
 * ExerciseKeypointBaseAdapter. setAdapter keeps the typed reference, and the click listener that
 * both constructors install uses it.
 */
package com.vallenix.android.uni.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.ExerciseKeypointBaseAdapter;

/** A list of a keypoint tree: tapping a row expands or collapses it. */
public class TreeViewList extends ListView {
    private ExerciseKeypointBaseAdapter treeAdapter;

    public TreeViewList(Context context) {
        super(context);
        setUp();
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        // A later setOnItemClickListener call replaces this listener, and the toggling goes with
        // it.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (treeAdapter != null) {
                    // List positions count header views, so the headers are subtracted to get the
                    // adapter row. For example, with one header a tap at position 3 toggles row 2.
                    treeAdapter.toggle(position - getHeaderViewsCount());
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter clears the reference, and taps then toggle nothing.
        treeAdapter = adapter instanceof ExerciseKeypointBaseAdapter ? (ExerciseKeypointBaseAdapter) adapter : null;
        super.setAdapter(adapter);
    }
}
