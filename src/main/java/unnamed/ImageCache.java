/*
 * A singleton facade over BitmapStore keyed by url: get, contains and put go straight through, and
 * loadBitmap adds a blocking fetch that stores its result.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The decoded images already fetched, by url: the ones AsyncImageView keeps in BitmapStore.
 */
public final class ImageCache {
    private static final ImageCache instance = new ImageCache();

    public static ImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return BitmapStore.getInstance().getBitmap(key);
    }

    public boolean contains(String key) {
        // True only when get returns a non-null bitmap for the key.
        return get(key) != null;
    }

    public void put(String key, Bitmap bitmap) {
        BitmapStore.getInstance().putBitmap(key, bitmap);
    }

    /** Fetches the image (off the main thread) and keeps it; null when it can't be had. */
    public Bitmap loadBitmap(String url) {
        try {
            // syncCall blocks, so this must be called off the main thread.
            Bitmap bitmap = (Bitmap) new GetImageApi(url).syncCall();
            // The result is stored under the url itself, and a null from an undecodable body is
            // passed to put as well.
            put(url, bitmap);
            return bitmap;
        } catch (Exception e) {
            // Only the url is logged; the exception is dropped and null is returned.
            LogUtils.warn(this, "load failed: " + url);
            return null;
        }
    }
}
