/*
 * Starts third-party authorization from page script and hands the result back to the page.
 * getWechatAuth records in authEnabled whether its argument is "false". It then calls
 * ShareAuthorizer.authorize for the WECHAT platform on the UI thread, passing the shared
 * shareCallback. On completion the callback maps the platform to a type code, "1" for WECHAT or
 * "2" for WEIBO, and calls the page's doTapCallBack with the uid and that type. Errors and
 * cancellation become toasts.
 */
package com.cyvaza.libs.framework.javascript;

import android.webkit.JavascriptInterface;

import syvelio.app.share.auth.AuthListener;
import syvelio.app.share.auth.ShareAuthorizer;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.sdk.browser.host.BridgeContext;
import com.cyvaza.sdk.browser.jsbridge.JsBridgeInterface;

import java.util.Map;

public class WechatAuth extends JsBridgeInterface {

    private VerifyHelper shareHelper;

    private BridgeContext browser;

    /**
     * Starts as true and is reassigned on every getWechatAuth call before authorization begins.
     */
    protected boolean authEnabled = true;

    public WechatAuth(BridgeContext browser) {
        super(browser);
        this.browser = browser;
    }

    @Override
    public String getName() {
        return "JsLogin";
    }

    @JavascriptInterface
    public void getWechatAuth() {
        // The no-argument overload delegates with "true", so authEnabled ends up true.
        getWechatAuth("true");
    }

    @JavascriptInterface
    public void getWechatAuth(final String callback) {
        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact string "false" clears the flag; an empty string, "False"
                        // or any other value sets it to true.
                        if (!StringUtil2.isEmpty(callback) && callback.equals("false")) {
                            authEnabled = false;
                        } else {
                            authEnabled = true;
                        }

                        // Every call reuses the single shareCallback instance, so concurrent
                        // authorizations report through the same listener.
                        ShareAuthorizer.authorize(browser.getActivity(), MageSharePlatform.WECHAT, shareCallback);
                    }
                });
    }

    /**
     * One listener is held for the whole bridge. It ignores any platform other than WECHAT and
     * WEIBO by returning early.
     */
    AuthListener shareCallback = new AuthListener() {
        @Override
        public void onStart(final MageSharePlatform platform) {
        }

        @Override
        public void onComplete(final MageSharePlatform platform, int operationFrom, final Map<String, String> data) {
            // The completion work is posted to the UI thread before it reads data or touches the
            // web view.
            browser.getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {

                            String uid = "";
                            String type = "";

                            if (platform == MageSharePlatform.WECHAT) {
                                uid = data.get("uid");
                                type = "1";
                            } else if (platform == MageSharePlatform.WEIBO){
                                uid = data.get("uid");
                                type = "2";
                            } else {
                                return;
                            }


                            // Both reachable branches set type to "1" or "2", so in practice only
                            // an empty uid leads to the failure toast.
                            if (StringUtil2.isEmpty(uid) || StringUtil2.isEmpty(type)) {
                                ToastUtil2.showToast(browser.getActivity(), "获取授权失败");
                            } else {
                                // Calls the page through loadUrl with a javascript: URL, inserting
                                // both values inside single quotes; for example, uid abc on WECHAT
                                // gives doTapCallBack('abc', '1').
                                browser.getWebView().loadUrl(
                                        String.format("javascript:doTapCallBack('%s', '%s')",
                                                uid, type));
                            }

                        }
                    });

        }

        @Override
        public void onError(MageSharePlatform platform, int operationFrom, Throwable error) {
            // Shows the throwable's message directly; the page is not notified of the error.
            ToastUtil2.showToast(browser.getActivity(), error.getMessage());
        }

        @Override
        public void onCancel(MageSharePlatform platform, int operationFrom) {
            // Cancellation only shows a toast; no script function is called.
            ToastUtil2.showToast(browser.getActivity(), "取消授权");
        }
    };

}
