/*
 * Builds links to shared report pages on the configured server.
 */
package unnamed;

/** Pages that shares link to. */
public final class ShareUrls {
    private ShareUrls() {
    }

    /** The page of a shared report. */
    public static String getShareUrl(int courseId, String sharedId) {
        // Example: course 12 and id abc give the path /share/courses/12/reports/abc, which Config
        // turns into a full url.
        return Config.getInstance().getUrl("/share/courses/" + courseId + "/reports/" + sharedId);
    }
}
