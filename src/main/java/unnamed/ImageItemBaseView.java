/*
 * Holds the item and delegate for a gallery cell; item is public and set by subclasses, and the
 * helpers here tolerate it being null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/**
 * A cell that shows one image item (local or uploaded) and tells its delegate of taps.
 * Subclasses build themselves in initView and set item there.
 */
public abstract class ImageItemBaseView extends FbFrameLayout {
    public ImageGalleryActivity.ImageGalleryItem item;
    /**
     * Only stored here; subclasses reach it through getDelegate to pass taps on.
     */
    private ImageItemDelegate delegate;

    public ImageItemBaseView(Context context) {
        super(context);
    }

    public void setDelegate(ImageItemDelegate delegate) {
        this.delegate = delegate;
    }

    public ImageItemDelegate getDelegate() {
        return delegate;
    }

    /** The local file shown, or null. */
    public Uri getUri() {
        return item == null ? null : item.getUri();
    }

    public boolean hasImage() {
        // An item counts as an image when it has a local uri or an uploaded image id; with
        // neither, or with no item, the cell is empty.
        return item != null && (item.getUri() != null || item.getImageId() != null);
    }
}
