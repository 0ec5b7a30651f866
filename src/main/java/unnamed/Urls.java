/*
 * Builds the two download-page addresses by passing fixed paths to Config.getUrl on each call.
 */
package unnamed;

/** The download pages of the companion apps, on Config's host. */
public final class Urls {
    private Urls() {
    }

    public static String getTutorDownloadUrl() {
        return Config.getInstance().getUrl("/download/tutor");
    }

    public static String getSolarDownloadUrl() {
        return Config.getInstance().getUrl("/download/solar");
    }
}
