/*
 * A singleton with pass-throughs to BitmapStore, a rule that turns a url into a file name for
 * saving, and an SVG render entry point that always returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Images by url for the full-screen viewer: the decoded ones kept in memory (BitmapStore), the
 * file name a url saves under.
 */
public final class ImageManager {
    private static final ImageManager instance = new ImageManager();

    public static ImageManager getInstance() {
        return instance;
    }

    public Bitmap getBitmap(String key) {
        return BitmapStore.getInstance().getBitmap(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        BitmapStore.getInstance().putBitmap(key, bitmap);
    }

    /** The url's last path segment ("image" if it has none), with ".png" unless it names a type. */
    public String getFileName(String url) {
        // getLastPathSegment ignores the query; a url with no path gives null, which becomes
        // "image".
        String name = Uri.parse(url).getLastPathSegment();
        if (StringUtils.isEmpty(name)) {
            name = "image";
        }
        // The match is case-sensitive and on the name's end: "a.jpg" stays, while "a.JPG" becomes
        // "a.JPG.png" and "photo" becomes "photo.png".
        return name.matches(".*\\.(png|jpg|jpeg|webp)$") ? name : name + ".png";
    }

    /**
     * An SVG drawn at the given width. This build has no SVG renderer, so it returns null and
     * callers take the image as not showable.
     */
    public Bitmap renderSvg(String url, int width, float scale) {
        return null;
    }
}
