/*
 * target must be set before onScratchLoaded runs. A missing scratch, or a drawable that is not a
 * bitmap, leaves the image as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Loads a comment's scratch and draws it over the image target shows, fitted to that image. */
final class ScratchLoader {
    ScratchCallback callback;
    final SvgLoader loader = new SvgLoader();
    ImageView target;

    void onScratchLoaded(Bitmap scratch, float width, float height) {
        if (scratch == null || !(target.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        // The bitmap is copied as a mutable ARGB_8888 bitmap because a Canvas can only draw into a
        // mutable one. width and height give the rectangle the scratch is stretched into.
        Bitmap combined = ((BitmapDrawable) target.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(combined).drawBitmap(scratch, null, new RectF(0, 0, width, height), null);
        target.setImageBitmap(combined);
    }
}
