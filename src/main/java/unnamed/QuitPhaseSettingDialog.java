/*
 * A MessageDialogFragment whose only changes are its fixed message and confirm-button text.
 */
package unnamed;

/**
 * Asks before leaving the phase screen with an unsaved choice.
 */
public class QuitPhaseSettingDialog extends MessageDialogFragment {
    @Override
    protected String getContent() {
        return "学习阶段的修改还没有保存，确定放弃吗？";
    }

    @Override
    protected String getConfirmText() {
        return "放弃";
    }
}
