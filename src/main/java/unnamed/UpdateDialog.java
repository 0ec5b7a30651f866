/*
 * Update prompt whose confirm button is labelled for upgrading and asks UpdateManager to check for
 * an update. showIfNewVersion decides whether to open the prompt and passes the version title and
 * change log as the title and desc arguments. It also records when the prompt was shown.
 * applyTheme colours the header, texts, dividers and buttons.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.theme.ThemePlugin;

public class UpdateDialog extends TitleDescDialogFragment {
    @ViewInject(id = R.id.update_header)
    private View headerView;
    @ViewInject(id = R.id.title)
    private TextView titleView;
    @ViewInject(id = R.id.message_content)
    private TextView contentView;
    @ViewInject(id = R.id.cancel_button_divider)
    private View leftDivider;
    @ViewInject(id = R.id.confirm_button_divider)
    private View rightDivider;

    @ViewInject(id = R.id.btn_secondary)
    private TextView confirmButton;
    @ViewInject(id = R.id.btn_primary)
    private TextView cancelButton;

    @Override
    protected final String getConfirmText() {
        return "去升级";
    }

    /**
     * Runs the base confirm handling first, then starts the update check.
     */
    @Override
    protected final void onConfirmClick() {
        super.onConfirmClick();
        UpdateManager.getInstance().checkUpdate();
    }

    /**
     * Shows the dialog when the check is manual or when more than UpdateConfig.getShowInterval()
     * milliseconds have passed since the stored time. The stored time defaults to 0, so the first
     * check is measured from the epoch. Returns true only when the dialog was shown. With no
     * VersionInfo, nothing is shown and the stored time is left unchanged.
     */
    public static boolean showIfNewVersion(DialogManager dialogManager, boolean isManuallyCheck) {
        LotteryLayoutConfig config = LotteryLayoutConfig.getInstance();
        long now = System.currentTimeMillis();
        long lastDisplayTime = SharedPrefs.getInstance().getLong("last.time.show.update.dialog", 0L);
        if (isManuallyCheck || now - lastDisplayTime > UpdateConfig.getShowInterval()) {
            VersionInfo versionInfo = config.getVersionInfo();
            if (versionInfo  != null) {
                String title = "发现新版本 " + versionInfo.getCurrentVersion();
                String content = versionInfo.getChangeLog();
                if (StringUtils.isNotEmpty(content)) {
                    // The change log may carry escaped newline sequences (a backslash followed by
                    // n); these become real line breaks.
                    content = content.replace("\\n", "\n");
                }
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putString("desc", content);
                dialogManager.showDialog(UpdateDialog.class, args);
                // commit writes the time synchronously, so the next call sees it even right after
                // this one.
                SharedPrefs.getInstance().edit().putLong("last.time.show.update.dialog", now).commit();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundDrawable(headerView, R.drawable.s_popup_bkg);
        ThemePlugin.getInstance().setTextColor(titleView, R.color.s_colorTextNote);
        ThemePlugin.getInstance().setTextColor(contentView, R.color.s_colorTextNote);
        ThemePlugin.getInstance().setBackgroundResource(leftDivider, R.color.s_colorBackground);
        ThemePlugin.getInstance().setBackgroundResource(rightDivider, R.color.s_colorBackground);
        ThemePlugin.getInstance().setBackgroundDrawable(cancelButton, R.drawable.s_btn_light_grey);
        ThemePlugin.getInstance().setTextColor(cancelButton, R.color.s_colorTextHighLight);
        // With no cancel text, the confirm button gets the standalone background; otherwise it
        // gets the paired confirm background.
        if (getCancelText() == null) {
            ThemePlugin.getInstance().setBackgroundDrawable(confirmButton, R.drawable.s_btn_independence);
        } else {
            ThemePlugin.getInstance().setBackgroundDrawable(confirmButton, R.drawable.s_btn_confirm);
        }
        ThemePlugin.getInstance().setTextColor(confirmButton, R.color.s_colorTextHighLight);
    }
};
