/*
 * Forwards both hooks to its report fragment.
 */
package unnamed;

/** A report's share button: enabled once the report is bound; a tap opens the share dialog. */
public class ReportButtonHandler implements ReportButtonDelegate {
    private final BaseExerciseReportFragment fragment;

    public ReportButtonHandler(BaseExerciseReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canShare() {
        // Sharing is possible exactly while the fragment's data field is not null.
        return fragment.data != null;
    }

    @Override
    public void onShareClick() {
        fragment.shareReport();
    }
}
