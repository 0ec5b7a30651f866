/*
 * Toggles the layout's UBB text between VISIBLE and GONE, updates the left action's label, and
 * then tells the delegate.
 */
package unnamed;

import android.view.View;

/** The left action shows or hides the text and tells the delegate. */
final class UbbToggleClickListener implements View.OnClickListener {
    private final ScrollableUbbLayout layout;

    UbbToggleClickListener(ScrollableUbbLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Anything other than VISIBLE, including INVISIBLE, counts as hidden, so the click shows
        // the text.
        boolean show = layout.ubbView.getVisibility() != View.VISIBLE;
        layout.ubbView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The label names the next action: "hide" while the text shows, "show" while it is hidden.
        layout.leftActionText.setText(show ? R.string.ubb_layout_hide : R.string.ubb_layout_show);
        if (layout.delegate != null) {
            layout.delegate.onUbbToggled(show);
        }
    }
}
