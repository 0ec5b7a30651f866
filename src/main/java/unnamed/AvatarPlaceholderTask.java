/*
 * Runs in three AsyncTask stages: the placeholder on the main thread before work starts, a store
 * lookup on a worker thread, and the choice of what to show back on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.data.User;

/**
 * Shows the user's avatar: the placeholder at once, then the saved avatar read off the main
 * thread, or, when none is saved, the one fetched from the server.
 */
final class AvatarPlaceholderTask extends AsyncTask<Void, Void, Bitmap> {
    private final FbActivity activity;
    private final View avatarView;
    /**
     * Read when the task is made, so the lookup uses the avatar key of the user signed in at that
     * moment.
     */
    private final String key = AccountManager.getAvatarKey();

    AvatarPlaceholderTask(FbActivity activity, View avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    protected void onPreExecute() {
        AvatarLoader.setPlaceholderIcon(avatarView);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return BitmapCache.getInstance().load(key);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The user is read again here, after the lookup. With no saved bitmap and no avatar id,
        // the placeholder stays.
        User user = AccountManager.getUser();
        if (bitmap != null) {
            // applyUserAvatar is not handed the bitmap; it finds the saved one itself.
            AvatarLoader.applyUserAvatar(activity, avatarView);
        } else if (user != null && StringUtils.isNotEmpty(user.getAvatarId())) {
            AvatarLoader.fetchAvatar(activity, avatarView, user.getAvatarId());
        }
    }
}
