/*
 * Sets the web screen's back bar title to each page title the WebView reports. This happens only
 * when the screen was started without a non-empty "title" extra.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vallenix.android.s.web.WebBrowseActivity;

/**
 * WebBrowseActivity's chrome client: a screen opened without a "title" extra shows the page's own
 * title.
 */
public final class BrowseChromeClient extends WebChromeClient {
    private final WebBrowseActivity activity;

    public BrowseChromeClient(WebBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty page title still passes the null check and sets an empty title.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title")) && title != null) {
            activity.backBar.setTitle(title);
        }
    }
}
