/*
 * Notice dialog whose content text comes from a string resource.
 */
package unnamed;

public class ShortTitleFragment extends NoticeDialogFragment {
    @Override
    protected final String getContent() {
        return getString(R.string.page_title_short);
    }
}
