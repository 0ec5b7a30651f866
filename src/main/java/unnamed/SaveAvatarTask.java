/*
 * Runs in the AsyncTask's background step. The session id captured at construction is compared
 * with the current one, and only on a match is the bitmap put under the avatar key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Keeps a new avatar bitmap in BitmapCache under the user's avatar key, so screens show it
 * without fetching it; dropped when the session it was made in has ended.
 */
public final class SaveAvatarTask extends AsyncTask<Void, Void, Void> {
    private final String sessionId;
    private final Bitmap bitmap;

    public SaveAvatarTask(String sessionId, Bitmap bitmap) {
        this.sessionId = sessionId;
        this.bitmap = bitmap;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A null sessionId never stores anything.
        if (sessionId != null && sessionId.equals(AccountManager.getSessionId())) {
            BitmapCache.getInstance().put(AccountManager.getAvatarKey(), bitmap);
        }
        return null;
    }
}
