package com.cyvaza.sdk.browser.host;

import syvelio.framework.activity.MageActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * What a JS bridge reaches of the browser page that hosts it: the page's activity, its web view,
 * the check of the loaded page's domain, and the page's loading indicator.
 */
public interface BridgeContext {

    MageActivity getActivity();

    WebView getWebView();

    DomainChecker getDomainChecker();

    void hideLoading();

    /**
     * Whether the page now loaded may call the bridges that need a verified domain.
     */
    interface DomainChecker {
        boolean isDomainVerified();
    }
}
