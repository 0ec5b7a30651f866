/*
 * Dialog fragment whose title is the localized please-wait string.
 */
package unnamed;

public class LoginTitleFragment extends TitleDialogFragment {

    @Override
    protected final String getTitle() {
        return getString(R.string.please_wait);
    }
}
