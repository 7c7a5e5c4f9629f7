package com.cyvaza.sdk.browser.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.net.config.NetworkConfig;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.browser.colleague.BrowserBannerViewColleague;
import com.cyvaza.sdk.browser.colleague.HeaderColleague;
import com.cyvaza.sdk.browser.colleague.JsBridgeColleague;
import com.cyvaza.sdk.browser.colleague.SvgaBannerColleague;
import com.cyvaza.sdk.browser.colleague.TokenRefreshColleague;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.cyvaza.sdk.browser.ui.contract.BrowserView;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 browser page's host: wires the page's web view (settings, progress, title) to the
 * banner, hands the page's arguments to it (cookies, JS bridges, the URL) and lets the colleagues
 * and JS bridges reach the page.
 */
public class BridgeContext implements BrowserHost {

    private final BrowserView view;
    private MageActivity activity;
    private WebView webView;
    private FrameLayout webViewLayout;

    private final BrowserBannerViewColleague bannerColleague = new BrowserBannerViewColleague(this);
    private final HeaderColleague headerColleague = new HeaderColleague(this);
    private final TokenRefreshColleague tokenColleague = new TokenRefreshColleague(this);
    private final SvgaBannerColleague svgaColleague = new SvgaBannerColleague(this);
    private final JsBridgeColleague jsBridgeColleague = new JsBridgeColleague(this);

    public BridgeContext(BrowserView view) {
        this.view = view;
    }

    @Override
    public void attachActivity(MageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                bannerColleague.setProgress(0);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                bannerColleague.hideProgressBar();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                bannerColleague.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                if (!StringUtil2.isEmpty(title) && !URLUtil.isValidUrl(title)) {
                    bannerColleague.setTitle(title);
                }
            }
        });
    }

    @Override
    public void attachWebViewLayout(FrameLayout layout) {
        this.webViewLayout = layout;
        svgaColleague.initViews();
    }

    @Override
    public void loadArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        if (arguments.getBoolean("clearCookie", false)) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        jsBridgeColleague.initViews();
        String url = arguments.getString("url");
        if (!StringUtil2.isEmpty(url)) {
            // the host setting points the page's host at this machine, as for every request
            view.loadUrl(NetworkConfig.getInstance().resolve(url));
        }
    }

    @Override
    public void goBack() {
        if (view.isLoading()) {
            bannerColleague.resetProgress();
            view.onLoadStart();
        } else {
            close();
        }
    }

    @Override
    public void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public MageActivity getActivity() {
        return activity;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public DomainChecker getDomainChecker() {
        return jsBridgeColleague::isUrlAllowed;
    }

    @Override
    public void hideLoading() {
        bannerColleague.hideProgressBar();
    }

    @Override
    public BrowserView getWebContainer() {
        return view;
    }

    @Override
    public BrowserView getPageController() {
        return view;
    }

    @Override
    public ViewGroup getRootLayout() {
        return webViewLayout;
    }

    @Override
    public BrowserBannerViewColleague getBannerController() {
        return bannerColleague;
    }

    @Override
    public BrowserBannerViewColleague getTitleBar() {
        return bannerColleague;
    }

    @Override
    public HeaderColleague getHeaderProvider() {
        return headerColleague;
    }

    @Override
    public TokenRefreshColleague getTokenColleague() {
        return tokenColleague;
    }

    @Override
    public SvgaBannerColleague getSvgaPreviewer() {
        return svgaColleague;
    }
}
