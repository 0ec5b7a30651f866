/*
 * Delegate for the upload panel's image cells; it restarts the panel's pending uploads when a tap
 * lands on an image at NONE.
 */
package unnamed;

import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/**
 * A tap on an image of the upload panel that failed to upload (back at NONE) sends it again.
 */
final class UploadPanelItemDelegate implements ImageItemDelegate {
    private final ImageUploadPanel panel;

    UploadPanelItemDelegate(ImageUploadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onImageClick(ImageItemBaseView view) {
        // A tap on an image in any other status does nothing.
        if (view.item.getStatus() == ImageGalleryActivity.ImageGalleryItem.Status.NONE) {
            panel.uploadPending();
        }
    }
}
