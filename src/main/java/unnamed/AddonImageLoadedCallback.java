/*
 * Runs when an addon image's bitmap has loaded. It marks the item loaded, then uploads any url
 * stored on the item and, if masked, shows the mask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.vallenix.android.common.ui.AsyncImageView;

/**
 * Once an addon image shows, the scratch stored for it meanwhile is loaded over it, and with
 * masked set the mask covers it until tapped.
 */
final class AddonImageLoadedCallback implements ImageLoadedCallback {
    private final AddonImageItemView view;
    private final boolean masked;

    AddonImageLoadedCallback(AddonImageItemView view, boolean masked) {
        this.view = view;
        this.masked = masked;
    }

    @Override
    public void onImageLoaded(AsyncImageView imageView, Bitmap bitmap) {
        view.loaded = true;
        // A null or empty imageUrl skips the upload.
        if (StringUtils.isNotEmpty(view.imageUrl)) {
            view.uploadImage(view.imageUrl);
        }
        // The mask is only made visible here, never hidden, so an unmasked item keeps whatever
        // visibility its mask had.
        if (masked) {
            view.maskView.setVisibility(View.VISIBLE);
        }
    }
}
