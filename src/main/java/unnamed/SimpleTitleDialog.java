/*
 * Shows a progress dialog whose message is the submit-loading string.
 */
package unnamed;

public class SimpleTitleDialog extends ProgressDialogFragment {

    @Override
    protected final String getMessage() {
        return getString(R.string.loading_submit);
    }
}
