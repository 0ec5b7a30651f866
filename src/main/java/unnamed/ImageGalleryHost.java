/*
 * The calls an image preview uses to reach its gallery screen: the overlay comment, deleting the
 * current image and saving a given item.
 */
package unnamed;

import com.vallenix.android.s.homework.Comment;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/** The screen an ImagePreviewFragment shows in. */
public interface ImageGalleryHost {
    /** The comment whose scratches go over the images, or null. */
    Comment getComment();

    /** Deletes the image shown now. */
    void deleteImage();

    void saveImage(ImageGalleryActivity.ImageGalleryItem item);
}
