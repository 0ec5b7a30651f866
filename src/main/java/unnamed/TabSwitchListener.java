/*
 * Two callbacks from a two-tab title bar: a switch of tab, and a tap on its right button.
 */
package unnamed;

import android.widget.CheckedTextView;

/**
 * Hears ToggleTitleBar: the other of its two tabs was chosen (isLeft: the left one), or its right
 * button was clicked.
 */
public interface TabSwitchListener {
    void onTabSwitched(boolean isLeft);

    void onRightButtonClick(CheckedTextView view);
}
