package com.cyvaza.sdk.browser.host;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.sdk.browser.colleague.BrowserBannerViewColleague;
import com.cyvaza.sdk.browser.colleague.HeaderColleague;
import com.cyvaza.sdk.browser.colleague.SvgaBannerColleague;
import com.cyvaza.sdk.browser.colleague.TokenRefreshColleague;
import com.cyvaza.sdk.browser.ui.contract.BrowserView;

/**
 * The browser page's host: the page (fragment) hands it its activity, web view and layouts and
 * the arguments to load; the colleagues (banner, headers, token, JS bridges) reach the page and
 * each other through it.
 */
public interface BrowserHost extends BridgeContext {

    void attachActivity(MageActivity activity);

    void attachWebViewLayout(FrameLayout layout);

    void loadArguments(Bundle arguments);

    Context getContext();

    Activity getHostActivity();

    /** The page's view: loads, reloads, runs on the UI thread, goes back. */
    BrowserView getWebContainer();

    /** A short message on the host's page. */
    interface Toaster {
        void show(String message);
    }

    /** The page's short messages, as the file chooser tells a refused permission. */
    default Toaster getToaster() {
        return message -> android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** getWebContainer, under the name the banner colleague calls. */
    default BrowserView getWebViewColleague() {
        return getWebContainer();
    }

    /** Non-null once a page controls the banner (the JS title bar entries need one). */
    BrowserView getPageController();

    ViewGroup getRootLayout();

    BrowserBannerViewColleague getBannerController();

    BrowserBannerViewColleague getTitleBar();

    HeaderColleague getHeaderProvider();

    TokenRefreshColleague getTokenColleague();

    SvgaBannerColleague getSvgaPreviewer();

    /** Back one page, or close when there is none. */
    void goBack();

    void close();
}
