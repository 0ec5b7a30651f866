/*
 * Opens a URL with ACTION_VIEW; an APK download is opened the same way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Pages and app packages are opened by the system's viewer of their url (a browser). */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the viewer; when no
        // app can handle the URL, startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void downloadApk(Context context, String url) {
        openUrl(context, url);
    }
}
