/*
 * Title dialog whose title text comes from a string resource.
 */
package unnamed;

public class TitleOnlyPageFragment extends TitleDialogFragment {
    @Override
    protected final String getTitle() {
        return getString(R.string.page_subtitle_title_only_long);
    }
}
