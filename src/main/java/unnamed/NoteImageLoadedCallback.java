/*
 * Once a note image loads, this callback sizes its ImageView to a fixed width and a height that
 * keeps the bitmap's aspect ratio, then relayouts the note view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.common.ui.AsyncImageView;

/**
 * Sizes a note image once loaded: the given width, and the height that keeps the bitmap's
 * proportions, at most maxHeight (e.g. 400x300 at width 800 gives 800x600).
 */
final class NoteImageLoadedCallback implements ImageLoadedCallback {
    private final NoteView noteView;
    private final ImageView imageView;
    private final int width;
    private final int maxHeight;

    NoteImageLoadedCallback(NoteView noteView, ImageView imageView, int width, int maxHeight) {
        this.noteView = noteView;
        this.imageView = imageView;
        this.width = width;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onImageLoaded(AsyncImageView view, Bitmap bitmap) {
        // A missing bitmap or one of zero width is skipped, since the height below divides by the
        // width.
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Integer math: 400x300 at width 800 gives 300 * 800 / 400 = 600, and with maxHeight 500
        // the result is 500.
        params.height = Math.min(maxHeight, bitmap.getHeight() * width / bitmap.getWidth());
        // The minimum height is cleared so that the computed height, not an earlier minimum,
        // decides the view's size.
        imageView.setMinimumHeight(0);
        imageView.setLayoutParams(params);
        noteView.requestLayout();
    }
}
