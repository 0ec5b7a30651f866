package unnamed;

import android.graphics.Bitmap;

/** The images fetched by url, as ImageCache keeps them. */
public final class ImageCacheManager {
    private static final ImageCacheManager instance = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public Bitmap getCachedBitmap(String url) {
        return ImageCache.getInstance().get(url);
    }
}
