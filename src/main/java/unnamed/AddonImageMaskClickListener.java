/*
 * Hides the mask with GONE on any tap, so it no longer covers the image or takes up layout space.
 */
package unnamed;

import android.view.View;

/** A tap on an addon image's mask uncovers the image. */
final class AddonImageMaskClickListener implements View.OnClickListener {
    private final AddonImageItemView view;

    AddonImageMaskClickListener(AddonImageItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.maskView.setVisibility(View.GONE);
    }
}
