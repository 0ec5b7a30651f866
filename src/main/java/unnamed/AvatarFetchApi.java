/*
 * Adds two steps to the image fetch. syncCall, on the request thread, stores the decoded bitmap,
 * and onSuccess, on the main thread, redraws the view from that store. The store is filled before
 * onSuccess runs, which is why applyUserAvatar finds the image there.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * Fetches the user's avatar, saves it in BitmapCache under the avatar key (still off the main
 * thread) and shows it.
 */
final class AvatarFetchApi extends GetImageApi {
    private final FbActivity activity;
    private final View avatarView;

    AvatarFetchApi(String url, FbActivity activity, View avatarView) {
        super(url);
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public Object syncCall() throws ApiException, RequestAbortedException {
        // For this call the parent's result is a Bitmap; a null result leaves the store unchanged.
        Object result = super.syncCall();
        if (result != null) {
            BitmapCache.getInstance().put(AccountManager.getAvatarKey(), (Bitmap) result);
        }
        return result;
    }

    @Override
    protected void onSuccess(Object result) {
        AvatarLoader.applyUserAvatar(activity, avatarView);
    }
}
