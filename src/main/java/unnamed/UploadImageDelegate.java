/*
 * The delegate the upload cell reports to. The generic onImageClick narrows to the cell's
 * ImageView, and subclasses implement the rest.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Hears an uploading image cell: taps on its image, delete and retry, and how its upload goes.
 * A tap on the cell is passed on as onImageClick with the cell's image view.
 */
public abstract class UploadImageDelegate implements ImageItemDelegate {
    @Override
    public void onImageClick(ImageItemBaseView view) {
        // The view must be an UploadImageItemView; the cast throws for any other
        // ImageItemBaseView.
        onImageClick(((UploadImageItemView) view).getImageView());
    }

    public abstract void onImageClick(ImageView imageView);

    public abstract void onDeleteClick();

    public abstract void onRetryClick();

    public abstract void onUploadStarted();

    public abstract void onUploadSucceeded(ImageUpload imageUpload);

    public abstract void onUploadFailed(ImageUpload imageUpload);

    public abstract void onUploadCanceled();
}
