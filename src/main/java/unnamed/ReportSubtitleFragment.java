/*
 * Tip dialog whose subtitle is the please-wait string resource.
 */
package unnamed;

public class ReportSubtitleFragment extends BaseTipDialogFragment {

    @Override
    protected final String getSubtitle() {
        return getResources().getString(R.string.please_wait);
    }
}
