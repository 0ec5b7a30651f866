/*
 * Message dialog whose content text and confirm label both come from string resources.
 */
package unnamed;

public class HintListFragment extends MessageDialogFragment {
    @Override
    protected final String getContent() {
        return getString(R.string.page_list_hint);
    }

    @Override
    protected final String getConfirmText() {
        return getString(R.string.action_ok);
    }
}
