/*
 * A callback that a RichInputCell calls with itself as the first argument, so one delegate can
 * serve several cells.
 */
package unnamed;

import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * Told by a RichInputCell when its input gains or loses focus and when the keyboard's action
 * key is pressed in it.
 */
public interface InputCellDelegate {
    void onFocusChanged(RichInputCell cell, boolean focused);

    /** Returns whether the action was dealt with. */
    boolean onEditorAction(RichInputCell cell, int actionId);
}
