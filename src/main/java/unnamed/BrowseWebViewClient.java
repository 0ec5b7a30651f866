/*
 * Keeps http and https links inside the WebView and hands every other scheme to the system as an
 * ACTION_VIEW intent. The view is made visible each time a page finishes loading.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.s.web.WebBrowseActivity;

/**
 * WebBrowseActivity's page client: the page shows once it has loaded (the activity hides it
 * while it loads), and links to other schemes (tel:, market: ...) go to the app that handles them.
 */
public final class BrowseWebViewClient extends WebViewClient {
    private final WebBrowseActivity activity;

    public BrowseWebViewClient(WebBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the url itself. The check is case-sensitive, so a
        // link starting with "HTTP:" is sent outside.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, only a warning is logged; true is still returned, so
            // the current page stays.
            LogUtils.warn(this, "no app for " + url);
        }
        return true;
    }
}
