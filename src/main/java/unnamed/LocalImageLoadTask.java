/*
 * Decodes the image at uri, scaled to width by height, in the background and stores it in
 * AsyncImageView's shared cache under the key ImageFileUtils derives from the uri and size. On the
 * main thread it then sets the image on target and reports it to owner. A decode failure is logged
 * and leaves target unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.vallenix.android.common.ui.AsyncImageView;

import java.io.IOException;

/**
 * Decodes a local image at a bounded size off the main thread, caches it under its local key
 * and shows it.
 */
public class LocalImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final AsyncImageView owner;
    private final ImageView target;
    private final Uri uri;
    private final int width;
    private final int height;

    public LocalImageLoadTask(AsyncImageView owner, ImageView target, Uri uri, int width, int height) {
        this.owner = owner;
        this.target = target;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            Bitmap bitmap = BitmapUtils.decodeScaledBitmap(uri, width, height, true);
            // The bitmap is cached in the background step, before any result reaches the views.
            AsyncImageView.getImageCache().putBitmap(ImageFileUtils.getLocalImageKey(uri, width, height, false), bitmap);
            return bitmap;
        } catch (IOException e) {
            LogUtils.error(this, uri.toString(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap means decoding failed, so target keeps its current image.
        if (bitmap != null && !isCancelled()) {
            target.setImageBitmap(bitmap);
            owner.onImageLoaded(bitmap);
        }
    }
}
