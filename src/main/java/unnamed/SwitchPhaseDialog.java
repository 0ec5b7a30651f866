/*
 * A confirm dialog with fixed content and confirm text; it keeps the cancel text of
 * MessageDialogFragment.
 */
package unnamed;

/**
 * Warns that switching the study phase changes the subjects and syllabus practised.
 */
public class SwitchPhaseDialog extends MessageDialogFragment {
    @Override
    protected String getContent() {
        return "切换学习阶段后，练习的科目和考纲都将随之改变，确定切换吗？";
    }

    @Override
    protected String getConfirmText() {
        return "切换";
    }
}
