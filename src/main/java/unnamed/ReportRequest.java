/*
 * Appends its parameter to the url, starting a query with ? or extending an existing one with &.
 */
package unnamed;

/** The request for a report's panel: a url with its parameter. */
public class ReportRequest extends ReportPanel {
    public ReportRequest(String url, Object param) {
        // For example, url "/a" with "x=1" gives "/a?x=1", and "/a?y=2" gives "/a?y=2&x=1".
        super(url + (url.indexOf('?') < 0 ? "?" : "&") + param);
    }

    public ReportRequest(int courseId, Object param) {
        this(Config.getInstance().getUrl("/courses/" + courseId + "/report-panel"), param);
    }

    /** The panel of an exercise's report laid out by keypoint tree treeId. */
    public static ReportRequest create(int courseId, long exerciseId, int treeId) {
        return new ReportRequest(courseId, "exerciseId=" + exerciseId + "&treeId=" + treeId);
    }
}
