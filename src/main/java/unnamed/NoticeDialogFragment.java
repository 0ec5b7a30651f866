/*
 * Message dialog whose cancel text is null.
 */
package unnamed;

/**
 * A message with a single confirm button.
 */
public class NoticeDialogFragment extends MessageDialogFragment {
    @Override
    protected String getCancelText() {
        return null;
    }
}
