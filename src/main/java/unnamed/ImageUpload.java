/*
 * A mutable record pairing an upload's server image id with the cell that shows it.
 */
package unnamed;

/**
 * One image upload: the image id the server gave (imageUrl, null until it succeeds) and the
 * cell that shows it (delegateTag).
 */
public class ImageUpload {
    public String imageUrl;
    public Object delegateTag;
}
