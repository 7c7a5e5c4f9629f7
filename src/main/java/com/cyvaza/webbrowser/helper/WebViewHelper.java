package com.cyvaza.webbrowser.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvaza.webbrowser.client.WebClientCallback;
import com.cyvaza.webbrowser.handler.JsHandler;

/**
 * Sets up the browser page's web view (JavaScript, storage, zoom) and hands what it hears to the
 * page's {@link WebClientCallback}; clears the cookies when the page is opened to.
 */
public class WebViewHelper extends JsHandler {

    private final WebClientCallback callback;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewHelper(WebClientCallback callback) {
        this.callback = callback;
        WebView webView = callback.getWebView();
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebViewHelper.this.callback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewHelper.this.callback.onPageFinished(view, url);
                WebViewHelper.this.callback.onHideProgress();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebViewHelper.this.callback.shouldInterceptRequest(request.getUrl().toString());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewHelper.this.callback.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                WebViewHelper.this.callback.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                WebViewHelper.this.callback.onReceivedIcon(view, icon);
            }
        });
    }

    public void setClearCookie(boolean clearCookie) {
        if (clearCookie) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
