/*
 * Callback that receives an AsyncImageView together with the bitmap it now has.
 */
package unnamed;

import android.graphics.Bitmap;

import com.vallenix.android.common.ui.AsyncImageView;

/**
 * Told when an AsyncImageView has its image.
 */
public interface ImageLoadedCallback {
    void onImageLoaded(AsyncImageView view, Bitmap bitmap);
}
