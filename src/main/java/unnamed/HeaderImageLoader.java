/*
 * Wraps GetImageApi's blocking call and turns the bitmap into a BitmapDrawable built with the
 * app's resources, so their density applies.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vallenix.android.uni.UniApplication;

/**
 * Fetches a leaderboard's header picture on the calling (background) thread.
 */
final class HeaderImageLoader {
    private HeaderImageLoader() {
    }

    /** The picture, or null when it cannot be had. */
    static BitmapDrawable load(String url) {
        try {
            // syncCall blocks; a null bitmap means the bytes did not decode and yields null, the
            // same as a failure.
            Bitmap bitmap = (Bitmap) new GetImageApi(url).syncCall();
            return bitmap == null ? null : new BitmapDrawable(UniApplication.getInstance().getResources(), bitmap);
        } catch (Exception e) {
            // Errors are logged with the url and swallowed.
            LogUtils.error(HeaderImageLoader.class, url, e);
            return null;
        }
    }
}
