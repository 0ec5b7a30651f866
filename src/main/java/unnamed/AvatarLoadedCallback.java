/*
 * Ignores which view and bitmap arrived and only tells the header to redo its blurred background.
 */
package unnamed;

import android.graphics.Bitmap;

import com.vallenix.android.common.ui.AsyncImageView;

/**
 * When the top student's avatar has loaded, the header behind it becomes a blur of it.
 */
final class AvatarLoadedCallback implements ImageLoadedCallback {
    private final UserHeaderView header;

    AvatarLoadedCallback(UserHeaderView header) {
        this.header = header;
    }

    @Override
    public void onImageLoaded(AsyncImageView view, Bitmap bitmap) {
        header.blurBackground();
    }
}
