/*
 * An immutable holder of one url, set once in the constructor.
 */
package unnamed;

/** Where a report's picture (the panel shared or shown beside it) is fetched from. */
public class ReportPanel {
    protected final String url;

    public ReportPanel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
