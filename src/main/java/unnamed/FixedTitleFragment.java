/*
 * Title dialog without a title bar, whose title text comes from a string resource.
 */
package unnamed;

public class FixedTitleFragment extends TitleDialogFragment {
    @Override
    protected final boolean hasTitleBar() {
        return false;
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.page_title_fixed);
    }
}
