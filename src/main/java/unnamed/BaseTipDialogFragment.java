/*
 * Shows a message dialog whose content is getSubtitle(), which is null by default.
 */
package unnamed;

/** A message dialog whose text is a subtitle the subclass gives. */
public class BaseTipDialogFragment extends MessageDialogFragment {
    protected String getSubtitle() {
        return null;
    }

    @Override
    protected String getContent() {
        return getSubtitle();
    }
}
