/*
 * Turns off the floating text menu for both selecting text and placing the cursor by giving the
 * EditText a callback that refuses to create any action mode. Only the XML constructor exists, so
 * the view is made from layouts or with attributes given in code.
 */
package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/** An EditText that opens no copy/paste menu on its selection or cursor. */
public class NoMenuEditText extends EditText {
    public NoMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning false from onCreateActionMode cancels the mode before it appears, so the other
        // methods are never reached in practice.
        ActionMode.Callback none = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(none);
        // The same refusing callback covers the insertion handle, which would otherwise offer
        // paste.
        setCustomInsertionActionModeCallback(none);
    }
}
