package com.cyvaza.live.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.ui.common.callback.PayCallback;
import com.cyvaza.sdk.browser.BrowserLauncher;
import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

import syvelio.app.pay.PayHelper;
import syvelio.mage.utils.AppVersionUtil;

/**
 * The other live version's settings and host, as its pages read them: the top banner's and status
 * bar's colours, whether the host runs its own real-name check, and the host's entries
 * ({@link HostCallback}). In this app the host is the app itself: its live check page
 * (framework/live/LiveAuthActivity), its browser, its pay (which answers unpaid) and its links. It is
 * the live SDK's manager ({@link com.cyvaza.live.sdk.base.ui.LiveSdkManager}) too: one instance.
 */
public class LiveSdkManager extends com.cyvaza.live.sdk.base.ui.LiveSdkManager {

    private static final LiveSdkManager INSTANCE = new LiveSdkManager();

    private int bannerBgColor = Color.WHITE;
    private int bannerTitleColor = Color.parseColor("#333333");
    private int bannerTextColor = Color.parseColor("#333333");
    private int statusBarColor = Color.WHITE;
    private boolean authEnabled = true;
    private HostCallback hostCallback = new AppHostCallback();

    public static LiveSdkManager getInstance() {
        return INSTANCE;
    }

    private LiveSdkManager() {
    }

    /** The live server's token: the app's login token (the live requests' store, mage_token_store). */
    public String getLiveToken() {
        return LoginCache.getTokenValue();
    }

    /** The login token, sent as the web pages' "token" header. */
    public String getToken() {
        return LoginCache.getTokenValue();
    }

    /** The app's version name. */
    public String getVersionId() {
        return AppVersionUtil.getVersionName(syvelio.mage.MageContext.getInstance().getContext());
    }

    /** Whether the host has turned paying off: it has not (its pay answers unpaid on this device). */
    public boolean isPayDisabled() {
        return false;
    }

    public int getBannerBgColor() {
        return bannerBgColor;
    }

    public int getBannerTitleColor() {
        return bannerTitleColor;
    }

    public int getBannerTextColor() {
        return bannerTextColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /** Whether the host checks the user's real name itself ({@link HostCallback#startAuth}) or by a page. */
    public boolean isAuthEnabled() {
        return authEnabled;
    }

    public HostCallback getHostCallback() {
        return hostCallback;
    }

    /** What the host does for the live pages. */
    public interface HostCallback {

        /** The host's own real-name check. */
        void startAuth(Activity activity);

        /** The real-name check as a web page (the host's page when the address is empty). */
        void startAuthPage(Activity activity, String url);

        /** Told when a page would pay while paying is off. */
        void onPayDisabled(Activity activity);

        void alipay(Activity activity, String orderInfo, PayCallback callback);

        void alipayRenewal(Activity activity, String orderInfo, PayCallback callback);

        void wxpay(Activity activity, String orderInfo, PayCallback callback);

        void wxpayRenewal(Activity activity, String orderInfo, PayCallback callback);

        /** A page's jump (a link of the app's jump format). */
        void jumpTo(Activity activity, JSONObject link);

        /** A statistics event of the JY live list (to the log). */
        default void onEvent(android.content.Context context, String event, String label, String value) {
            com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getHostListener().onEvent(context, event, label, value);
        }

        default void reportEvent(android.content.Context context, String event, String label, String value) {
            onEvent(context, event, label, value);
        }

        default void toLogin(Activity activity) {
            com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getRouter().toLogin(activity);
        }

        /** A page of the app by its page code or jump name. */
        default void openPage(Activity activity, String page, androidx.core.util.Pair<String, Object>[] params) {
            com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getRouter().openPage(activity, page, params);
        }

        /** A tap the manager intercepts ({@code shouldInterceptClick}: a visitor's) goes to the login. */
        default void handleInterceptedClick(Activity activity) {
            toLogin(activity);
        }

        /** {@link #handleInterceptedClick} and {@link #onEvent}, under the names the matchmaker rows call. */
        default void onClickIntercepted(Activity activity) {
            handleInterceptedClick(activity);
        }

        default void trackEvent(android.content.Context context, String event, String label, String value) {
            onEvent(context, event, label, value);
        }
    }

    /** The app as the host: its live check screen, and its browser for a page. */
    static class AppHostCallback implements HostCallback {

        @Override
        public void startAuth(Activity activity) {
            activity.startActivity(new Intent().setClassName(activity, "com.cyvaza.framework.live.LiveAuthActivity"));
        }

        @Override
        public void startAuthPage(Activity activity, String url) {
            if (TextUtils.isEmpty(url)) {
                startAuth(activity);
            } else {
                BrowserLauncher.create().url(url).open(activity);
            }
        }

        @Override
        public void onPayDisabled(Activity activity) {
            Toast.makeText(activity, "暂不支持支付", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void alipay(Activity activity, String orderInfo, PayCallback callback) {
            PayHelper.payByAlipay(activity, orderInfo, new HostPayCallback(callback));
        }

        @Override
        public void alipayRenewal(Activity activity, String orderInfo, PayCallback callback) {
            PayHelper.payByAlipay(activity, orderInfo, new HostPayCallback(callback));
        }

        @Override
        public void wxpay(Activity activity, String orderInfo, PayCallback callback) {
            PayHelper.payByWeixin(activity, orderInfo, new HostPayCallback(callback));
        }

        @Override
        public void wxpayRenewal(Activity activity, String orderInfo, PayCallback callback) {
            PayHelper.payByWeixin(activity, orderInfo, new HostPayCallback(callback));
        }

        @Override
        public void jumpTo(Activity activity, JSONObject link) {
            GoLink.open(activity, link);
        }
    }

    /** The app's pay result handed to a live page's callback (success only; it may be null). */
    static class HostPayCallback implements syvelio.app.pay.callback.PayCallback {

        private final PayCallback callback;

        HostPayCallback(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPaySuccess() {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onPayCancel() {
        }

        @Override
        public void onPayFail(String msg) {
        }

        @Override
        public void onClientNotInstalled(String msg) {
        }

        @Override
        public void onPayData(JSONObject object) {
        }
    }
}
