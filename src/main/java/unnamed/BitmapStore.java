/*
 * One shared LruCache of bitmaps, keyed by url or local key. It evicts the least recently used
 * entries once the total size passes 16 MiB.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The in-memory cache of decoded images by url (or local key), bounded by bytes.
 */
public final class BitmapStore {
    private static final BitmapStore instance = new BitmapStore();
    /**
     * Each entry is weighed by getByteCount, so a 1000x1000 ARGB_8888 bitmap counts as 4,000,000
     * bytes and about four fit.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static BitmapStore getInstance() {
        return instance;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // Null keys and null bitmaps are skipped, because LruCache rejects nulls.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : cache.get(key);
    }
}
