/*
 * A ThumbnailItem that exposes its image view and load callback for use in a strip, with a fixed
 * 8dp gap before each item.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * A thumbnail in a comment's image strip.
 */
public class ImageStripItem extends ThumbnailItem {
    public ImageStripItem(Context context) {
        super(context);
    }

    /** The space before each item of a strip, 8dp in px. */
    public static int getItemMargin() {
        // Converted on each call, so the pixel value follows the display density.
        return LoadingViews.dpToPx(8);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageLoadedCallback(ImageLoadedCallback callback) {
        // Passed straight to the thumbnail's image view.
        imageView.setImageLoadedCallback(callback);
    }
}
