/*
 * Overrides the base's untyped onSuccess to cache the bitmap under key and then call the typed
 * onSuccess.
 */
package unnamed;

import android.graphics.Bitmap;

/** Fetches an image and keeps it in ImageCache under key; onSuccess gets it on the main thread. */
public abstract class ImageRequest extends GetImageApi {
    private final String key;

    public ImageRequest(String url, String key) {
        super(url);
        this.key = key;
    }

    @Override
    protected final void onSuccess(Object result) {
        // A null result, from bytes that would not decode, is neither cached nor passed on, so
        // subclasses get no call at all.
        if (result != null) {
            // The key can differ from the url, so the image is cached under the name the caller
            // chose.
            ImageCache.getInstance().put(key, (Bitmap) result);
            onSuccess((Bitmap) result);
        }
    }

    protected abstract void onSuccess(Bitmap result);
}
