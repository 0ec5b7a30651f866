/*
 * Two independent helpers: one turns a bitmap into an in-memory JPEG stream, and the other builds
 * a string cache key for a local image at a given size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image files for upload, and the cache keys of local images.
 */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    /** The bitmap as JPEG bytes, ready to upload. */
    public static InputStream compressToStream(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            // A null bitmap fails as an IOException, the method's declared failure.
            throw new IOException("no bitmap");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 85 out of 100; toByteArray copies the buffer, so the encoded image is held
        // twice for a moment.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static String getLocalImageKey(Uri uri, int width, int height, boolean crop) {
        // Example: a uri U with 200, 100 and crop gives "U#200x100c"; without crop the c is
        // dropped, so the two versions are cached apart.
        return uri + "#" + width + "x" + height + (crop ? "c" : "");
    }
}
