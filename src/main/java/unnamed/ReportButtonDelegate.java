/*
 * Two hooks that the share button calls on its report.
 */
package unnamed;

/** What a report's share button asks of its report: whether it can share now, and the tap. */
public interface ReportButtonDelegate {
    boolean canShare();

    void onShareClick();
}
