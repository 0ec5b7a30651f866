/*
 * Fills the confirm dialog with its message and confirm label as fixed strings, leaving the cancel
 * label to the base dialog.
 */
package unnamed;

/**
 * Asks before leaving the lock-screen subjects with an unsaved choice; confirming leaves.
 */
public class DiscardChangesDialog extends MessageDialogFragment {
    @Override
    protected String getContent() {
        return "科目的修改还没有保存，确定放弃吗？";
    }

    @Override
    protected String getConfirmText() {
        return "放弃";
    }
}
