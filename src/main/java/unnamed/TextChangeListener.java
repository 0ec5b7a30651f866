/*
 * Abstract callback that receives the bar's confirm button itself, so the screen can change the
 * button's state.
 */
package unnamed;

import android.widget.CheckedTextView;

/**
 * What a TextBackBar tells a screen that edits text: its confirm (right text) button was clicked.
 */
public abstract class TextChangeListener {
    public abstract void onConfirmClick(CheckedTextView confirmButton);
}
