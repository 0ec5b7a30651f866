/*
 * Shows an image loaded off the main thread. It checks the shared BitmapStore first, and otherwise
 * shows a placeholder while GetImageApi fetches the image. The url field records the latest remote
 * request, and a reply is shown only if its own url still equals it, so a recycled or cancelled
 * view ignores a late reply. Local loads run a LocalImageLoadTask built by the caller instead.
 * onImageLoaded is the shared completion hook: it forwards to the optional callback, and
 * subclasses can override it.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapStore;
import unnamed.GetImageApi;
import unnamed.ImageLoadedCallback;
import unnamed.LocalImageLoadTask;

/**
 * An ImageView that loads its image off the main thread, from the server (loadImage) or from a
 * local file (loadLocal), through the shared BitmapStore; a placeholder shows meanwhile.
 */
public class AsyncImageView extends ImageView {
    public enum Mode {
        REMOTE, LOCAL
    }

    public Mode mode = Mode.REMOTE;
    private String url;
    private LocalImageLoadTask localTask;
    private ImageLoadedCallback imageLoadedCallback;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BitmapStore getImageCache() {
        return BitmapStore.getInstance();
    }

    public void applyDefaultStyle() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setPreviewImage(int resId) {
        setImageResource(resId);
    }

    /** Nothing here reads whether the image has loaded; callers may still say so. */
    public void setImageLoaded(boolean imageLoaded) {
    }

    public void setImageLoadedCallback(ImageLoadedCallback callback) {
        this.imageLoadedCallback = callback;
    }

    public void loadLocal(LocalImageLoadTask task) {
        if (localTask != null) {
            // Only one local task is kept per view, and the earlier one is cancelled before the
            // new one starts.
            localTask.cancel(true);
        }
        // Clearing url makes any remote reply still in flight fail the equals check in onSuccess.
        url = null;
        localTask = task;
        task.execute();
    }

    public void load(String imageUrl, int placeholderId) {
        loadImage(imageUrl, placeholderId);
    }

    public void loadImage(String imageUrl) {
        loadImage(imageUrl, 0);
    }

    public void loadImage(final String imageUrl, int placeholderId) {
        url = imageUrl;
        mode = Mode.REMOTE;
        Bitmap cached = getImageCache().getBitmap(imageUrl);
        // A cache hit is shown at once and fires onImageLoaded right away, with no placeholder.
        if (cached != null) {
            setImageBitmap(cached);
            onImageLoaded(cached);
            return;
        }
        // A placeholder of 0, as loadImage(url) passes, goes to setImageResource(0), which leaves
        // the view with no image until the reply comes.
        setPreviewImage(placeholderId);
        new GetImageApi(imageUrl) {
            @Override
            protected void onSuccess(Object result) {
                Bitmap bitmap = (Bitmap) result;
                // The bitmap is stored before the url check, so a reply for a view that has moved
                // on still fills the cache for later requests of that url.
                getImageCache().putBitmap(imageUrl, bitmap);
                // imageUrl is this request's own url, captured as final, while url is the view's
                // latest request. For example, if a row asks for A and then B, A's reply arrives
                // while url is "B" and is not shown.
                if (bitmap != null && imageUrl.equals(url)) {
                    setImageBitmap(bitmap);
                    onImageLoaded(bitmap);
                }
            }
        }.call(null);
    }

    public void onImageLoaded(Bitmap bitmap) {
        if (imageLoadedCallback != null) {
            imageLoadedCallback.onImageLoaded(this, bitmap);
        }
    }

    /** Drops the load in flight: its image, when it comes, is not shown here. */
    public void cancelLoad() {
        // The request keeps running, and only its display here is dropped.
        url = null;
    }

    /** Drops the load in flight and the image shown. */
    public void reset() {
        cancelLoad();
        setImageDrawable(null);
    }
}
