/*
 * Builds the password and help page urls on Config's host, and hands image urls over to ImageUrls.
 */
package unnamed;

/**
 * Urls of pages and account calls on Config's host, and image urls by id (see ImageUrls).
 */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    public static String getEditPasswordUrl() {
        return Config.getInstance().getUrl("/accounts/password");
    }

    public static String getHelpUrl() {
        return Config.getInstance().getUrl("/help");
    }

    public static String getImageUrl(String imageId) {
        return ImageUrls.toImageUrl(imageId);
    }

    /** The image scaled to fit width x height. */
    public static String getImageUrl(String imageId, int width, int height) {
        return ImageUrls.getScaledUrl(ImageUrls.toImageUrl(imageId), width, height, false);
    }

    /** The image as of a version of the resource, so a new version is not served from cache. */
    public static String buildUrl(String imageId, String version) {
        String url = ImageUrls.toImageUrl(imageId);
        // The separator depends on whether the url already has a query: ".../x" gets "?version=3"
        // and ".../x?w=100" gets "&version=3"; version is appended as given, without encoding.
        return url + (url.contains("?") ? "&" : "?") + "version=" + version;
    }
}
