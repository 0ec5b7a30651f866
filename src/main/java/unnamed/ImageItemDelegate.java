/*
 * Callback that receives the tapped image cell itself.
 */
package unnamed;

/**
 * Hears taps on the images of a strip or an upload panel.
 */
public interface ImageItemDelegate {
    void onImageClick(ImageItemBaseView view);
}
