/*
 * Non-cancelable popup promoting another app, with fixed texts and confirm and cancel buttons that
 * log events; confirm also starts a download. A static flag, shared by all instances and
 * subclasses, records whether a popup is up.
 */
package unnamed;

import android.app.Dialog;

import com.vallenix.android.s.tutor.TutorDownloadStore;

public class SilentPopupDialog extends MessageDialogFragment {
    /**
     * Set when a dialog is shown and cleared by either button, so wasShown stays true while a
     * popup is open.
     */
    private static boolean shown = false;

    public static boolean wasShown() {
        return shown;
    }

    @Override
    protected final boolean isDialogCancelable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_app_download;
    }

    @Override
    protected final void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);
        ResourceHelper.getInstance().logEvent(getPageName(), "enter", false);
        shown = true;
    }

    @Override
    protected String getTitle() {
        return "新应用提醒\n智学宝最新产品——云课堂";
    }

    @Override
    protected String getContent() {
        return "- 初高中真人在线辅导\n- 全国名师在家挑\n- 直接安装即可使用";
    }

    @Override
    protected final int getDefaultContentSize() {
        return R.dimen.short_tip_text_size;
    }

    @Override
    protected final String getConfirmText() {
        return "立即体验";
    }

    @Override
    protected final String getCancelText() {
        return "取消";
    }

    @Override
    protected final void onConfirmClick() {
        super.onConfirmClick();
        ResourceHelper.getInstance().logEvent(getPageName(), "ok", "apeIndexSilent");
        shown = false;
        TutorDownloadStore.startDownload();
    }

    @Override
    protected final void onCancelClick() {
        super.onCancelClick();
        ResourceHelper.getInstance().logClick(getPageName(), "cancel", false);
        shown = false;
    }

    /**
     * Subclasses override this so that the show, confirm and cancel events are logged under their
     * own page name.
     */
    protected String getPageName() {
        return "HomePage/SilentPopupText";
    }
}
