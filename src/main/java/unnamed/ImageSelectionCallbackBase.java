/*
 * Callback base that receives the uploaded image's local uri and the metadata the server returned.
 */
package unnamed;

import android.net.Uri;

import com.vallenix.android.s.data.addon.ImageMeta;

/**
 * A screen that picks an image and uploads it (through ImageUploadCallback) hears here what the
 * server stored.
 */
public abstract class ImageSelectionCallbackBase {
    public abstract void onImageUploaded(Uri uri, ImageMeta meta);
}
