/*
 * Message dialog with its title and content taken from string resources and a null cancel text.
 */
package unnamed;

public class ReportTitleFragment extends MessageDialogFragment {

    @Override
    protected final String getCancelText() {
        return null;
    }

    @Override
    protected final String getContent() {
        return getResources().getString(R.string.report_title);
    }

    @Override
    protected final String getTitle() {
        return getResources().getString(R.string.report_title_reminder);
    }
}
