/*
 * Exposes native bridge objects to the page's JavaScript and decides whether the current page's
 * host may use them. initViews registers a fixed set of bridges first, then builds any bridge
 * classes listed in BrowserConfig by reflection. The host check compares the WebView's current URL
 * against a static domain list shared by all instances. It only applies when interception is
 * enabled.
 */
package com.cyvaza.sdk.browser.colleague;

import android.annotation.SuppressLint;
import android.net.Uri;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.browser.BrowserConfig;
import com.cyvaza.sdk.browser.host.BridgeContext;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.cyvaza.sdk.browser.jsbridge.ImageBridge;
import com.cyvaza.sdk.browser.jsbridge.JsBridgeInterface;
import com.cyvaza.sdk.browser.jsbridge.JsForJumpBridge;
import com.cyvaza.sdk.browser.jsbridge.JyJsBridge;
import com.cyvaza.sdk.browser.jsbridge.PayBridge;
import com.cyvaza.sdk.browser.jsbridge.ShareBridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

/**
 * 页面动作和JS之间的交互
 */

public class JsBridgeColleague extends BaseBrowserColleague {

    /**
     * Final and false, so isCheckEnabled always returns false and isUrlAllowed always returns
     * true.
     */
    private final boolean interceptEnabled = false;

    // 白名单
    public static LinkedList<String> whiteList = new LinkedList<>();

    public JsBridgeColleague(BrowserHost host) {
        super(host);
    }

    @Override
    public void initViews() {

        registerJsBridges();

        registerReflectiveBridges();
    }

    /**
     * 注册 jsbridge
     */
    private void registerJsBridges() {
        host.getWebView().addJavascriptInterface(new JsForJumpBridge(host), "JsForJump");
        // Each payment name gets its own PayBridge instance over the same host, so JavaScript sees
        // five separate objects.
        host.getWebView().addJavascriptInterface(new PayBridge(host), "LivePay");
        host.getWebView().addJavascriptInterface(new PayBridge(host), "orderFactory");
        host.getWebView().addJavascriptInterface(new PayBridge(host), "qqpay");
        host.getWebView().addJavascriptInterface(new PayBridge(host), "alipay");
        host.getWebView().addJavascriptInterface(new PayBridge(host), "wxpay");
        host.getWebView().addJavascriptInterface(new JyJsBridge(host), "JYJS");
        host.getWebView().addJavascriptInterface(new ShareBridge(host), "JSShare");
        host.getWebView().addJavascriptInterface(new ImageBridge(host), "JYImage");
    }

    /**
     * 注册反射bridge类
     */
    @SuppressLint("JavascriptInterface")
    private void registerReflectiveBridges() {
        // The loop runs only when a non-null, non-empty list of classes is configured.
        if (!(BrowserConfig.getInstance().getBridgeClasses() == null ||
                BrowserConfig.getInstance().getBridgeClasses().size() <= 0)) {
            for (int i = 0; i < BrowserConfig.getInstance().getBridgeClasses().size(); i++) {
                try {

                    // Each configured class needs a public constructor taking BridgeContext and
                    // must implement JsBridgeInterface. It is exposed under its own
                    // getInterfaceName().
                    Constructor constructor = ((Class) BrowserConfig.getInstance().getBridgeClasses().get(i))
                            .getConstructor(BridgeContext.class);
                    JsBridgeInterface jyJsBridge = (JsBridgeInterface) constructor.newInstance(host);
                    host.getWebView().addJavascriptInterface(jyJsBridge, jyJsBridge.getInterfaceName());
                } catch (NoSuchMethodException e) {
                    // A reflection failure for one class is printed, and the loop moves on to the
                    // next class.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获得白名单
     */
    public LinkedList<String> getWhiteList() {
        return whiteList;
    }

    /**
     * 当前是否允许定向H5桥
     */
    public boolean isUrlAllowed() {
        if (isCheckEnabled()) {
            return isWhiteListedHost();
        }

        return true;
    }

    /**
     * 当前页面域名是否在白名单中
     */
    public boolean isWhiteListedHost() {
        // An empty white list allows no host, and neither does a page whose URL has no host.
        if (getWhiteList().size() > 0) {
            String host = getCurrentHost();

            if (StringUtil2.isEmpty(host)) {
                return false;
            }

            for (int i = 0; i < getWhiteList().size(); i++) {
                String domain = getWhiteList().get(i);
                // A domain matches its exact host or any subdomain: "example.com" matches
                // "m.example.com" through ".example.com", but not "badexample.com". A listed
                // ".example.com" is used as the suffix directly, so it matches subdomains but not
                // "example.com" itself.
                if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    /**
     * 获得当前浏览器加载页面域名
     */
    private String getCurrentHost() {
        // Uri.getHost returns null for URLs without an authority, such as about:blank;
        // isWhiteListedHost treats that as not listed.
        String url = host.getWebView().getUrl();
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    public boolean isCheckEnabled() {
        return interceptEnabled;
    }
}
