/*
 * Opens a link pair from the application context. It prefers the app link and falls back to the
 * in-app browser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.uni.UniApplication;

/**
 * Opens what a banner or message points at: its app link when the system can open it, else its
 * web page in the app's browser screen.
 */
public final class UrlRouter {
    private UrlRouter() {
    }

    public static void route(String nativeUrl, String webUrl) {
        UniApplication app = UniApplication.getInstance();
        if (StringUtils.isNotBlank(nativeUrl)) {
            // NEW_TASK is needed because the start comes from the application context rather than
            // an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nativeUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no installed activity handles the app link, the code falls through to the web
            // link.
            if (intent.resolveActivity(app.getPackageManager()) != null) {
                app.startActivity(intent);
                return;
            }
        }
        // If both links are blank, or the app link resolves nothing and the web link is blank,
        // nothing opens.
        if (StringUtils.isNotBlank(webUrl)) {
            // The browser screen is named by a class-name string and gets the page through the
            // "url" extra.
            app.startActivity(new Intent().setClassName(app, "com.vallenix.android.s.web.WebBrowseActivity")
                    .putExtra("url", webUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
