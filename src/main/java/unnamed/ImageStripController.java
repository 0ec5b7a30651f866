/*
 * Holds a strip of thumbnail items for a list of image URLs and opens a gallery of all current
 * items when any one of them is clicked. Subclasses decide how an item is created and how the
 * gallery is opened.
 */
package unnamed;

import android.widget.LinearLayout;

import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带缩略图的图片条。
 */
public abstract class ImageStripController implements Injectable {
    @ViewId(R.id.container)
    public LinearLayout container;
    public List<ThumbnailItem> items;

    public ImageItemDelegate listener = new ImageItemDelegate() {
        @Override
        public final void onImageClick(ImageItemBaseView imageItem) {
            openGallery(buildGalleryData());
        }
    };

    // Collects the data of all current items for the image gallery.
    private ImageGalleryActivity.ImageGalleryData buildGalleryData() {
        ImageGalleryActivity.ImageGalleryData data = new ImageGalleryActivity.ImageGalleryData(items.size());
        for (ThumbnailItem item : items) {
            data.addItem(item.getData());
        }
        return data;
    }

    /**
     * The first call allocates the list; later calls clear it and empty the container first. Every
     * item is square, using ThumbnailItem.getSize for both sides, and gets the URL as its base,
     * preview and loaded image.
     */
    public final void setImageUrls(List<String> imageUrls) {
        int size = ThumbnailItem.getSize();
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            container.removeAllViews();
        }
        for (String url : imageUrls) {
            ThumbnailItem item = createItem(size, size);
            item.imageData.setBaseUrl(url);
            item.imageData.setPreviewUrl(url);
            item.imageView.loadImage(url, R.drawable.feed_expert_default_avatar);
        }
    }

    protected abstract ThumbnailItem createItem(int width, int height);

    protected abstract void openGallery(ImageGalleryActivity.ImageGalleryData data);
}
