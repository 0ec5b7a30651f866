/*
 * Shows a web page in an in-app WebView that is set up from the launching intent. onCreate reads
 * the "close_bar", "title" and "url" extras and may append a night-mode query parameter to the
 * url. It then wires the chrome and view clients, which both receive this activity, enables
 * JavaScript and database storage, and loads the url with the view hidden. The two static
 * accessors return the inherited dialogManager of a given instance to code outside the class.
 */
package com.vallenix.android.s.web;

import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.BrowseChromeClient;
import unnamed.BrowseWebViewClient;
import unnamed.DialogManager;
import unnamed.NightModeHelper;
import unnamed.StringUtils;
import unnamed.ViewId;

public class WebBrowseActivity extends BaseActivity {
    @ViewId(id = R.id.back_bar)
    public BackBar backBar;
    protected String url;
    @ViewId(id = R.id.web_view)
    protected WebView webView;

    /**
     * Returns the dialogManager field of the given activity; both accessors return the same
     * object.
     */
    public static DialogManager getDialogManager(WebBrowseActivity activity) {
        return activity.dialogManager;
    }

    public static DialogManager dialogManagerOf(WebBrowseActivity activity) {
        return activity.dialogManager;
    }

    /**
     * INVISIBLE, not GONE, so the web view keeps its layout space while hidden.
     */
    public void hideWebView() {
        this.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With "close_bar" set, the back bar's left icon becomes the close icon; otherwise the
        // layout default stays.
        if (getIntent().getBooleanExtra("close_bar", false)) {
            this.backBar.setLeftDrawableId(R.drawable.close_icon);
        }
        String stringExtra = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
        if (NightModeHelper.isEnabled(this) && StringUtils.isNotEmpty(this.url)) {
            // outside the day theme the page is asked to render in night mode
            if (ThemePlugin.getInstance().getTheme() != ThemePlugin.THEME.DAY) {
                // The parameter is joined with "&" when the url already has a query and with "?"
                // otherwise, so "page?id=3" becomes "page?id=3&ui=night" and "page" becomes
                // "page?ui=night". This needs both night mode and a non-day theme.
                this.url = this.url.contains("?") ? String.format("%s&ui=night", this.url) : String.format("%s?ui=night", this.url);
            }
        }
        if (!TextUtils.isEmpty(stringExtra)) {
            this.backBar.setTitle(stringExtra);
        }
        this.webView.setWebChromeClient(new BrowseChromeClient(this));
        this.webView.setWebViewClient(new BrowseWebViewClient(this));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setDatabaseEnabled(true);
        // A missing or empty url leaves the view visible and blank. Otherwise the view is made
        // invisible before loading, and nothing in this class makes it visible again.
        if (!TextUtils.isEmpty(this.url)) {
            hideWebView();
            this.webView.loadUrl(this.url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_browser;
    }
}
