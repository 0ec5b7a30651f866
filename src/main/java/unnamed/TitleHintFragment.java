/*
 * Message dialog whose content text and confirm label come from string resources.
 */
package unnamed;

public class TitleHintFragment extends MessageDialogFragment {
    @Override
    protected final String getContent() {
        return getString(R.string.page_title_hint);
    }

    @Override
    protected final String getConfirmText() {
        return getString(R.string.action_ok);
    }
}
