/*
 * Holds no state of its own. bindDialog stores this object in a ShareDialog's shareCallback field,
 * dispatch maps a ShareTarget id to one of the onShareTo hooks, and the default hooks only write a
 * debug line.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.share.ShareChannel;

/**
 * Hears a share: which target the share dialog's user chose (onShareTo...; bindDialog ties it
 * to a shown dialog), which bitmap share was asked for (onShare... with a Bitmap), and how a share
 * ended (onSuccess/onFailure/onCancel). Every method does nothing here but log; hosts override
 * the ones they need.
 */
public class ShareCallback {

    /** Makes this the callback of a shown ShareDialog. */
    public void bindDialog(DialogFragment dialog) {
        // Any other DialogFragment is ignored, so no callback is attached to it.
        if (dialog instanceof ShareDialog) {
            ((ShareDialog) dialog).shareCallback = this;
        }
    }

    /** Calls the onShareTo... method of the chosen target. */
    void dispatch(ShareTarget target) {
        // A selected package wins; otherwise the first of packageNames is used, so that array must
        // then be non-empty.
        String packageName = target.selectedPackage != null ? target.selectedPackage : target.packageNames[0];
        switch (target.id) {
            case 0:
                onShareToQq(packageName, target.selectedActivity);
                break;
            case 1:
                onShareToQzone();
                break;
            case 2:
                onShareToWechat();
                break;
            case 3:
                onShareToMoments();
                break;
            case 4:
                onShareToWeibo();
                break;
            // Ids 0 to 4 are the fixed targets, and any other id is a third-party app. Example: id
            // 7 with no selected package and packageNames ["p"] calls onShareToApp("p",
            // selectedActivity).
            default:
                onShareToApp(packageName, target.selectedActivity);
        }
    }

    /**
     * Logs at debug level through LogUtils, tagged with this callback.
     */
    private void log(String target) {
        LogUtils.debug(this, getPageName() + " share to " + target);
    }

    /**
     * Empty by default, so the debug line then starts with " share to"; subclasses return their
     * page name.
     */
    public String getPageName() {
        return "";
    }

    public void onShareToWeibo() {
        log("weibo");
    }

    public void onShareToWechat() {
        log("wechat");
    }

    public void onShareToMoments() {
        log("moments");
    }

    public void onShareToQzone() {
        log("qzone");
    }

    public void onShareToQq(String packageName, String activityName) {
        log("qq");
    }

    public void onShareToApp(String packageName, String activityName) {
        // Logs the package name as the target.
        log(packageName);
    }

    public void onShareWeixin(Bitmap bitmap) {
    }

    public void onSharePengyouquan(Bitmap bitmap) {
    }

    public void onShareQQ(Bitmap bitmap) {
    }

    public void onShareWeibo(Bitmap bitmap) {
    }

    public void onSuccess() {
    }

    /** e is null when the user cancelled. */
    public void onFailure(ApiException e) {
    }

    public void onSuccess(ShareChannel channel) {
    }

    public void onFailure(ShareChannel channel, Throwable t) {
    }

    public void onCancel(ShareChannel channel) {
    }
}
