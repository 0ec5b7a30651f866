/*
 * Subclasses implement onRightClick and receive the clicked CheckedTextView, so they can read or
 * change its checked state.
 */
package unnamed;

import android.widget.CheckedTextView;

/**
 * A title bar delegate that gets the right-hand button itself when it is clicked
 * (TitleBar.setDelegate hands it over).
 */
public abstract class RightButtonListener extends TitleBarDelegate {
    public abstract void onRightClick(CheckedTextView button);
}
