/*
 * Message dialog whose title text comes from a string resource.
 */
package unnamed;

public class TitleOnlyListFragment extends MessageDialogFragment {
    @Override
    protected final String getTitle() {
        return getString(R.string.page_title_only_list);
    }
}
