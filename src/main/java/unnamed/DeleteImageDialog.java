/*
 * Fills the confirm dialog for deleting a gallery image with its message, confirm label and cancel
 * label, all taken from string resources.
 */
package unnamed;

/** Asks before an image of the gallery is deleted. */
public class DeleteImageDialog extends MessageDialogFragment {
    @Override
    protected String getContent() {
        return getString(R.string.image_delete_confirm);
    }

    @Override
    protected String getConfirmText() {
        return getString(R.string.image_delete);
    }

    @Override
    protected String getCancelText() {
        return getString(R.string.image_delete_cancel);
    }
}
