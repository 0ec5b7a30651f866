/*
 * Callback that receives a bitmap once loading finishes.
 */
package unnamed;

import android.graphics.Bitmap;

/** Gets an image once it is loaded. */
public interface ImageLoadListener {
    void onLoaded(Bitmap bitmap);
}
