/*
 * The same browser fragment as the native one, built on the WebView from the com.tencent.smtt.sdk
 * library and paired with a BridgeContext presenter. createPresenter attaches the activity and
 * that WebView, sets up the banner from the "showBanner" and "showProgress" arguments, and
 * attaches the container. The BrowserView methods each forward to one smtt WebView call. onDestroy
 * follows the base class's broadcast with keyboard hiding and WebView teardown.
 */
package com.cyvaza.sdk.browser.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.activity.MageActivity;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.cyvaza.sdk.browser.R;
import com.cyvaza.sdk.browser.presenter.BridgeContext;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.cyvaza.sdk.browser.ui.contract.BrowserView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import org.jetbrains.annotations.NotNull;

/**
 * 浏览器
 */

public class BrowserX5Fragment extends BrowserBaseFragment implements BrowserView {

    private FrameLayout container;
    /**
     * The smtt WebView, which is a separate class from android.webkit.WebView.
     */
    private WebView webView;
    private LinearLayout bannerContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cmn_fragment_browser_x5, container, false);
    }

    @Override
    public void initView(View rootView) {
        container = rootView.findViewById(R.id.browser_web_view_layout);
        webView = rootView.findViewById(R.id.browser_web_view);
        bannerContainer = rootView.findViewById(R.id.banner_container);
    }

    @Override
    public BrowserHost createPresenter() {
        // Assigned to the base field directly, because the setup calls below use it before the
        // base class stores the return value.
        presenter = new BridgeContext(this);
        if (getActivity() instanceof MageActivity) {
            presenter.attachActivity((MageActivity) getActivity());
        }
        ((BridgeContext) presenter).setWebView(webView);

        // When the fragment has no arguments, the banner setup is skipped entirely.
        if (getArguments() != null) {
            boolean showTopBar = getArguments().getBoolean("showBanner", true);
            boolean showProgressBar = getArguments().getBoolean("showProgress", true);
            // 如果二者都不显示，则直接隐藏掉整个条，该控件不参与布局
            if (!showTopBar && !showProgressBar) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                // 装配Banner，包含进度条
                presenter.getBannerController().setup(bannerContainer, showTopBar, showProgressBar);
            }
        }
        presenter.attachWebViewLayout(container);

        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboard(container);
        // The null check keeps a repeated destroy from touching a released view.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void loadUrl(@NotNull String url) {
        // Headers come from the header provider's getHeaders on each load.
        webView.loadUrl(url, presenter.getHeaderProvider().getHeaders());
    }

    @Override
    public void showError(@NotNull String error) {
        // The base class's broadcast handlers route javascript: callback URLs here.
        webView.loadUrl(error);
    }

    @Override
    public boolean isLoading() {
        return webView.canGoBack();
    }

    @Override
    public void onLoadStart() {
        webView.goBack();
    }

    @Override
    public void onLoadFinish() {
        webView.stopLoading();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void hideLoading() {
        webView.destroy();
    }

    @Override
    public void removeAllViews() {
        webView.removeAllViews();
    }

    @Override
    public void showDataWithTag(@Nullable Object data, @Nullable String tag) {
        // Makes data callable from the page's scripts under the name tag.
        webView.addJavascriptInterface(data, tag);
    }

    @Override
    public void runOnUi(@NotNull Runnable runnable) {
        webView.post(runnable);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void onPageError() {
        webView.clearHistory();
    }

    @Override
    public void showData(@NotNull Object data) {
        // The check is against the smtt DownloadListener, so a platform android.webkit listener
        // would be ignored.
        if (data instanceof DownloadListener) {
            webView.setDownloadListener((DownloadListener) data);
        }
    }

    @Override
    public BrowserView getBrowserView() {
        return this;
    }
}
