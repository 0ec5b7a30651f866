/*
 * Title dialog whose title is the title string resource.
 */
package unnamed;

public class StringTitleFragment extends TitleDialogFragment {

    @Override
    protected final String getTitle() {
        return getString(R.string.title);
    }
}
