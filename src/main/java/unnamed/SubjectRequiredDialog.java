/*
 * A message dialog with fixed content and confirm text, whose cancel text is null.
 */
package unnamed;

/**
 * Says that at least one subject must stay chosen.
 */
public class SubjectRequiredDialog extends MessageDialogFragment {
    @Override
    protected String getContent() {
        return "至少要选择一个科目";
    }

    @Override
    protected String getConfirmText() {
        return "知道了";
    }

    @Override
    protected String getCancelText() {
        return null;
    }
}
