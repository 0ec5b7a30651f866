/*
 * Forwards a tap on the layout's hint to its delegate.
 */
package unnamed;

import android.view.View;

/** The hint tells the delegate it was tapped. */
final class UbbHintClickListener implements View.OnClickListener {
    private final ScrollableUbbLayout layout;

    UbbHintClickListener(ScrollableUbbLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Reads delegate at click time, so a delegate set after this listener was created is still
        // used.
        if (layout.delegate != null) {
            layout.delegate.onHintClicked();
        }
    }
}
