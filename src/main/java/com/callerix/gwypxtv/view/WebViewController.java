package com.callerix.gwypxtv.view;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView to show pages inside the app, and tears it down with the screen.
 */
public class WebViewController {

    private WebView webView;

    /**
     * The activity is the page's host; the controller only needs its WebView.
     */
    public WebViewController(Activity activity, WebView webView) {
        this.webView = webView;
    }

    /**
     * JavaScript and DOM storage on; links open in the same WebView instead of a browser.
     */
    public void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void destroy() {
        webView.stopLoading();
        webView.clearHistory();
        webView.destroy();
        webView = null;
    }
}
