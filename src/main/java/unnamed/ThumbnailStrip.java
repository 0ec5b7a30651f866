/*
 * Fills a LinearLayout with one fixed-size image per URL, in list order. Each setImageUrls call
 * replaces the previous images. imageContainer is public and is not assigned in this class, so it
 * has to be set before setImageUrls runs.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.AsyncImageView;

import java.util.List;

/** A row of small images (a note's pictures) under a marked item. */
public final class ThumbnailStrip {
    private final Context context;
    public LinearLayout imageContainer;

    public ThumbnailStrip(MarkedQuestionItemView itemView, Context context) {
        this.context = context;
    }

    public void setImageUrls(List<String> urls) {
        // Clears the old images first, so a second call replaces the row instead of adding to it.
        imageContainer.removeAllViews();
        // Every image is a 48dp square with a 4dp gap on its right.
        int size = DisplayUtils.dpToPx(48);
        for (String url : urls) {
            AsyncImageView image = new AsyncImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DisplayUtils.dpToPx(4);
            imageContainer.addView(image, params);
            // The placeholder shows until the URL's image has loaded.
            image.loadImage(url, R.drawable.mq_thumbnail_placeholder);
        }
    }
}
