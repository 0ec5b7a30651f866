/*
 * Both checkUpdate overloads go through check, which fetches the latest version and always stores
 * the result in LotteryLayoutConfig. onSuccess then picks an outcome. With nothing newer, a manual
 * check shows a toast. For the dialog's confirm, startUpdate opens the download url. Otherwise
 * UpdateDialog is offered over the screen in front while that screen is not stopped. A failed
 * request shows a toast only for a manual check. startUpdate reads only the stored VersionInfo, so
 * it depends on an earlier successful check.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.uni.UniApplication;

/**
 * Asks the server for the latest version (GET /android/versions/latest) and keeps the answer in
 * LotteryLayoutConfig, where the About and Me screens read it. The download itself is handed to
 * another app (the browser or a download manager) through the version's download url.
 */
public final class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * A newer version is offered in UpdateDialog over the screen in front: always when the user
     * asked (manual), else at most once per UpdateConfig interval. A manual check with nothing
     * newer, or one that fails, says so.
     */
    public void checkUpdate(boolean manual) {
        // startWhenNew is false here, so a newer version leads to the dialog, never straight to
        // the download.
        check(manual, false);
    }

    /** The update dialog's confirm: checks again and starts the update if there still is one. */
    public void checkUpdate() {
        // Both flags are true: a failed or empty reply shows a toast, and a newer version goes
        // straight to startUpdate.
        check(true, true);
    }

    private void check(final boolean manual, final boolean startWhenNew) {
        new ApiRequest(Config.getInstance().getUrl("/android/versions/latest"), null) {
            @Override
            protected Object parseResponse(ApiResponse response) throws ApiException {
                return JsonMapper.fromJson(response.getText(), VersionInfo.class);
            }

            @Override
            protected void onSuccess(Object result) {
                VersionInfo info = (VersionInfo) result;
                // Stored before any branch, even when null or not newer, so the About and Me
                // screens see the latest answer.
                LotteryLayoutConfig.getInstance().setVersionInfo(info);
                FbActivity activity = AppState.getInstance().activity;
                // A null reply counts as no new version; an automatic check stays silent here.
                if (info == null || !info.hasNewVersion()) {
                    if (manual) {
                        ToastUtils.show(R.string.about_update_noNew);
                    }
                } else if (startWhenNew) {
                    // startUpdate reads the VersionInfo just stored, so it acts on this reply.
                    startUpdate();
                } else if (activity != null && !activity.contextDelegate.isStopped()) {
                    UpdateDialog.showIfNewVersion(activity.dialogManager, manual);
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                // Automatic checks fail silently; only a user-started check reports the failure.
                if (manual) {
                    ToastUtils.show(R.string.toast_load_failed);
                }
            }
        }.call(null);
    }

    /** Opens the download url of the newer version kept from the last check, if any. */
    public void startUpdate() {
        VersionInfo info = LotteryLayoutConfig.getInstance().getVersionInfo();
        // A missing version, no newer version or an empty download url all lead to the same "no
        // new version" toast.
        if (info == null || !info.hasNewVersion() || StringUtils.isEmpty(info.getDownloadUrl())) {
            ToastUtils.show(R.string.about_update_noNew);
            return;
        }
        // The download is handed to whatever DownloadUtils.openUrl opens; this class does not
        // follow it further.
        DownloadUtils.openUrl(UniApplication.getInstance(), info.getDownloadUrl());
    }
}
