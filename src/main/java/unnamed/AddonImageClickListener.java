/*
 * Forwards a click to the item's delegate, read at click time so a delegate set later is used.
 * With no delegate, the click is ignored.
 */
package unnamed;

import android.view.View;

/** Passes a tap on an addon image to the view's delegate. */
final class AddonImageClickListener implements View.OnClickListener {
    private final AddonImageItemView view;

    AddonImageClickListener(AddonImageItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.getDelegate() != null) {
            view.getDelegate().onImageClick(view);
        }
    }
}
