package com.cyvaza.live.sdk.ui.livewebview.helper;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvaza.live.sdk.ui.livewebview.callback.WebBrowserCallback;

/**
 * Sets up a live web page's web view: scripts and storage on, cookies kept (or cleared, when the
 * page is opened with "clearCookie"), and its clients, which hand the loading on to the page.
 */
public class CookieHelper {

    private final Client client;

    public CookieHelper(final WebBrowserCallback callback) {
        WebView webView = callback.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);

        client = new Client(callback);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                callback.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                callback.onFaviconReceived(view, icon);
            }
        });
    }

    /** Clears the cookies of earlier pages before this one loads. */
    public void setClearCookie(boolean clearCookie) {
        if (clearCookie) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }

    public Client getClient() {
        return client;
    }

    /**
     * The page's client. After a payment succeeds the page loads its success address; once that has
     * loaded, the pages before it (the order) are dropped from the history, so back leaves it.
     */
    public static class Client extends WebViewClient {

        private final WebBrowserCallback callback;
        private boolean paySucceeded;

        Client(WebBrowserCallback callback) {
            this.callback = callback;
        }

        public void setPaySucceeded(boolean paySucceeded) {
            this.paySucceeded = paySucceeded;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            callback.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (paySucceeded) {
                paySucceeded = false;
                view.clearHistory();
            }
            callback.onPageFinished(view, url);
        }
    }
}
