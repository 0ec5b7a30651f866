package unnamed;

/** Urls of server resources. */
public final class UrlFactory {
    public static String getImageUrl(String imageId) {
        return ImageUrls.imageUrl(imageId);
    }
}
