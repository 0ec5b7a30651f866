/*
 * Forwards a tap on an upload cell to the delegate the cell holds when the tap happens.
 */
package unnamed;

import android.view.View;

/**
 * Passes a tap on an upload cell's image to the cell's delegate.
 */
final class UploadImageClickListener implements View.OnClickListener {
    private final UploadImageItemView view;

    UploadImageClickListener(UploadImageItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The delegate is looked up on each tap, so one set after the listener still gets taps.
        // With no delegate, the tap is ignored.
        if (view.getDelegate() != null) {
            view.getDelegate().onImageClick(view);
        }
    }
}
