package unnamed;

import android.view.View;

/** The left action shows or hides the text and tells the delegate. */
final class ScrollableUbbLayout$1 implements View.OnClickListener {
    private final ScrollableUbbLayout layout;

    ScrollableUbbLayout$1(ScrollableUbbLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        boolean show = layout.ubbView.getVisibility() != View.VISIBLE;
        layout.ubbView.setVisibility(show ? View.VISIBLE : View.GONE);
        layout.leftActionText.setText(show ? R.string.ubb_layout_hide : R.string.ubb_layout_show);
        if (layout.delegate != null) {
            layout.delegate.onUbbToggled(show);
        }
    }
}
