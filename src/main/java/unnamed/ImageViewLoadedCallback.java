/*
 * Adapts the image-loaded callback to a plain ImageView: whichever AsyncImageView reports the
 * load, the bitmap goes onto the view given at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vallenix.android.common.ui.AsyncImageView;

/**
 * Puts a loaded image into the given view.
 */
public class ImageViewLoadedCallback implements ImageLoadedCallback {
    private final ImageView imageView;

    public ImageViewLoadedCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(AsyncImageView view, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
