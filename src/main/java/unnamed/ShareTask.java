/*
 * Loads share information off the main thread behind a loading dialog, then hands it to the
 * subclass's onShared or shows a not-ready toast. onPreExecute shows the dialog, doInBackground
 * loads and prefetches, and onPostExecute always dismisses the dialog before branching on the
 * result.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.share.ShareAgent;

public abstract class ShareTask extends AsyncTask<ShareAgent.ShareMode, Void, ShareInfo> {
    final ShareAgent shareAgent;
    private FbActivity activity;

    public ShareTask(ShareAgent shareAgent, FbActivity activity) {
        this.shareAgent = shareAgent;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.dialogManager.showDialog(LoadingDialog.class, null);
    }

    @Override
    protected ShareInfo doInBackground(ShareAgent.ShareMode... modes) {
        ShareInfo shareInfo = null;
        // Only the first mode is read, so execute must be given at least one mode or this line
        // throws.
        ShareAgent.ShareMode mode = modes[0];
        try {
            ShareAgent.loadShareInfo(shareAgent, activity);
            if (ShareAgent.getShareInfo(shareAgent) != null) {
                // OTHER mode prefetches the share URL into the resource cache; any other mode
                // prefetches the thumbnail, and only when its URL is non-empty.
                if (mode == ShareAgent.ShareMode.OTHER) {
                    ResourceCache.getInstance().fetch(ShareAgent.getShareInfo(shareAgent).getShareUrl(), false);
                } else if (StringUtils.isNotEmpty(ShareAgent.getShareInfo(shareAgent).getThumbUrl())) {
                    ResourceCache.getInstance().fetch(ShareAgent.getShareInfo(shareAgent).getThumbUrl(), false);
                }
                shareInfo = ShareAgent.getShareInfo(shareAgent);
            }
        } catch (ApiException e) {
            LogUtils.error(this, "", e);
        } catch (RequestAbortedException e) {
            LogUtils.error(this, "", e);
        }
        return shareInfo;
    }

    @Override
    protected void onPostExecute(ShareInfo result) {
        ShareInfo shareInfo = result;
        this.activity.dialogManager.dismissDialog(LoadingDialog.class);
        if (shareInfo == null) {
            ToastUtils.show(R.string.share_data_not_ready, false);
        } else {
            onShared(shareInfo);
        }
    }

    public abstract void onShared(ShareInfo shareInfo);
}
