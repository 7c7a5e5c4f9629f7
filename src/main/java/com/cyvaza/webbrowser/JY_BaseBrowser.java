/*
 * Base WebView activity that keeps the page's URL and title, builds login headers for page
 * requests, decides whether the page's domain may use JavaScript bridge features, and routes back
 * and exit through page JavaScript. A back press goes through handleExitConfirm to
 * executeExitConfirm. On API 19 and up that asks the page through exit_confirm('1'); otherwise it
 * falls to executeOnMenuBack and then goBackOrFinish. Every script call is posted to webView so it
 * runs on the UI thread, and does nothing while webView is null. onCreate reads needAuth from the
 * launching intent, and when it is set, checkAuth depends on the static DOMAIN_WHITELIST.
 */
package com.cyvaza.webbrowser;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cyvaza.auth.Security;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.utils.ChannelInfo;
import com.cyvaza.webbrowser.handler.JsHandler;
import com.cyvaza.webbrowser.helper.WebViewHelper;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DeviceUtils;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 页面功能：WebView 浏览器
 */
public class JY_BaseBrowser
        extends JY_Activity
{

    public static final String TAG = "JY_WebBrowser";

    /**
     * Static, so every browser instance shares it; an empty list makes isUrlInWhitelist return
     * false for every host.
     */
    protected static ArrayList<String> DOMAIN_WHITELIST = new ArrayList<>();

    public static final int REQUEST_CODE_FILE_CHOOSER = 0X01;

    public static final int REQUEST_CODE_CAMERA = 0X02;

    /**
     * Not assigned in this class; until it is set, evaluateJavascript and runScript skip their
     * work and goBackOrFinish closes the activity instead of navigating.
     */
    protected WebView webView;

    /**
     * Written only through setUrl and setCurrentUrl. getHost2 parses this value, so the whitelist
     * check follows the last URL set here, which need not match the WebView's live URL.
     */
    private String url;

    public String title;

    protected JsHandler jsHandler;

    /**
     * Must be set before any back navigation can happen, because goBackOrFinish calls it without a
     * null check whenever webView can go back.
     */
    protected JY_BannerPresenter progressPresenter;

    /** The same helper and banner, under the names the web browser screen sets (it sets both). */
    protected WebViewHelper jsHelper;
    protected JY_BannerPresenter bannerPresenter;

    /**
     * While false, checkAuth lets every page through; onCreate loads it from the "doAuth" intent
     * extra.
     */
    protected boolean needAuth = false;

    /**
     * =========================================================
     * 业务逻辑区
     * =========================================================
     */

    private void goBackOrFinish()
    {
        // If the WebView has history, it hides the progress bar, shows the clear icon as the
        // second left button and steps back; with no history or no WebView, the activity closes.
        if (webView != null && webView.canGoBack())
        {
            progressPresenter.hideProgressBar();
            progressPresenter.showLeftButton2Image(R.drawable.ic_clear_white_48dp);
            webView.goBack();
        }
        else
        {
            finish();
        }
    }

    protected void executeExitConfirm()
    {
        // WebView.evaluateJavascript exists only from API 19, so older devices skip asking the
        // page and go straight to the menu-back path.
        if (Build.VERSION.SDK_INT >= 19)
        {
            Logger.debug(TAG, "executExitConfirm(): Build.VERSION.SDK_INT >= 19");
            evaluateJavascript("javascript:exit_confirm('1')", new AuthResultHandler(JY_BaseBrowser.this));
        }
        else
        {
            Logger.debug(TAG, "executExitConfirm(): Build.VERSION.SDK_INT < 19");
            executeOnMenuBack();
        }
    }

    protected void executeFinishLogic2()
    {
        if (Build.VERSION.SDK_INT >= 19)
        {
            Logger.debug(TAG, "executeFinishLogic(): Build.VERSION.SDK_INT >= 19");
            // Code '2' goes to the same page function as '1' but hands the answer to
            // FinishHandler; before API 19 the activity simply finishes.
            evaluateJavascript("javascript:exit_confirm('2')", new FinishHandler(JY_BaseBrowser.this));
        }
        else
        {
            Logger.debug(TAG, "executeFinishLogic(): Build.VERSION.SDK_INT < 19");
            finish();
        }
    }

    /**
     * 处理退出确认的一系列流程
     */
    protected void handleExitConfirm()
    {
        executeExitConfirm();
    }

    /**
     * 执行网页的回退逻辑，直到回退完毕，webview退出当前页面
     */
    protected void executeOnMenuBack()
    {
        // On API 19 and up the page handles its own back step through onMenuBack(); older devices
        // fall back to native history navigation.
        if (Build.VERSION.SDK_INT >= 19)
        {
            Logger.debug(TAG, "executOnMenuBack(): Build.VERSION.SDK_INT >= 19");
            evaluateJavascript("javascript:onMenuBack()", new MenuBackHandler(JY_BaseBrowser.this));
        }
        else
        {
            Logger.debug(TAG, "executOnMenuBack(): Build.VERSION.SDK_INT < 19");
            goBackOrFinish();
        }
    }


    /**
     * =========================================================
     * 外公开方法区
     * =========================================================
     */

    /**
     * 获取当前浏览器地址
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * 获取host
     */
    protected String getHost2()
    {
        // For an opaque URL such as about:blank the parsed host is null, which isUrlInWhitelist
        // treats as not allowed.
        return Uri.parse(getUrl()).getHost();
    }

    /**
     * 获取标题
     */
    public String getPageTitle()
    {
        return title;
    }

    /**
     * 封装请求头
     */
    public HashMap<String, String> buildHeaders()
    {
        // Returns null, not an empty map, when no user is logged in or the cached user is missing,
        // so callers must handle a missing header set.
        if (!UserCache.isLoggedIn())
        {
            return null;
        }

        UserInfo user = UserCache.getUser();
        if (user == null)
        {
            return null;
        }

        StringBuilder jyp = new StringBuilder();

        String rh = LoginCache.getRememberHash();
        String ch = LoginCache.getChannelCode();

        // The fields are joined in this fixed order as key=value pairs separated by &, e.g.
        // "rh=<hash>&ch=<code>&mt=android_h&...&device_id=<id>". isJailbreak is always "0" and
        // lang is always "zh".
        jyp.append("rh=")
                .append(rh)
                .append("&ch=")
                .append(ch)
                .append("&mt=")
                .append("android_h")
                .append("&client_id=")
                .append(ChannelInfo.getClientId())
                .append("&channel_id=")
                .append(ChannelInfo.getChannelId())
                .append("&version_id=")
                .append(SystemUtils.getVersionName(this))
                .append("&isJailbreak=")
                .append("0")
                .append("&lang=")
                .append("zh")
                .append("&uid=")
                .append(user.uid)
                .append("&version_system=")
                .append(Build.VERSION.RELEASE)
                .append("&device_brand=")
                .append(Build.BRAND)
                .append("&device_model=")
                .append(Build.MODEL)
                .append("&device_id")
                .append("=")
                .append(DeviceUtils.getDeviceId(this));

        HashMap<String, String> header = new HashMap<>();

        header.put("jy-p", jyp.toString());
        // The token goes in its own header and, unlike jy-p, is not written to the debug log
        // below.
        header.put("token", AccountUtils.getToken());
        header.put("BROWSER-TYPE", "JYWEBVIEW");

        Logger.debug(TAG, "-----WebView Header------");
        Logger.debug(TAG, "   |--> jy-p=" + jyp.toString());
        Logger.debug(TAG, "   |--> BROWSER-TYPE=JYWEBVIEW");

        return header;
    }

    /**
     * 判断是否为允许访问的地址
     */
    public boolean isUrlInWhitelist()
    {
        // A host matches if it equals an entry or is a subdomain of it. With entry "example.com"
        // or ".example.com", host "m.example.com" passes because it ends with ".example.com".
        // "badexample.com" fails because the leading dot is required.
        if (DOMAIN_WHITELIST.size() > 0)
        {
            String host = getHost2();
            if (!StringUtils.isEmpty(host))
            {
                for (int i = 0; i < DOMAIN_WHITELIST.size(); i++)
                {
                    String domain = DOMAIN_WHITELIST.get(i);
                    if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** {@link #goBackOrFinish} for the page's bridges and its menu answer. */
    void goBackOrClose()
    {
        goBackOrFinish();
    }

    public boolean isDomainVerified() {
        return checkAuth();
    }

    public boolean checkAuth()
    {
        // With auth off every page passes. With auth on only whitelisted hosts do, so an empty
        // whitelist then blocks every bridge call that checks this.
        if (needAuth)
        {
            return isUrlInWhitelist();
        }

        return true;
    }

    public void runScript(String script)
    {
        if (webView != null)
        {
            // Posting moves the script onto the WebView's UI thread, which lets JavaScript bridge
            // methods, themselves running on a background thread, call this.
            webView.post(new ScriptRunnable(this, script));
        }
    }

    /**
     * =========================================================
     * 生命周期区
     * =========================================================
     */

    @Override
    public void onBackPressed()
    {
        // Replaces the default close so the page first gets a chance to confirm or consume the
        // back press.
        handleExitConfirm();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; a missing "doAuth" extra leaves domain checking off.
        needAuth = IntentHelper.getBoolean("doAuth", getIntent(), false);
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setPageTitle(String title)
    {
        this.title = title;
    }

    /**
     * 代理WebView的方法
     */
    public void evaluateJavascript(String script, ValueCallback valueCallback)
    {
        if (webView != null)
        {
            // Uses the same null guard and UI-thread posting as runScript, passing valueCallback
            // along inside JsEvaluateRunnable.
            webView.post(new JsEvaluateRunnable(this, script, valueCallback));
        }
    }

    /** buildHeaders, runScript, setUrl, getPageTitle and the resource getters, under the names the web browser screen calls. */
    public HashMap<String, String> getExtraHeaders()
    {
        return buildHeaders();
    }

    public void runJavascript(String script)
    {
        runScript(script);
    }

    public void setCurrentUrl(String url)
    {
        setUrl(url);
    }

    public String getTitleText()
    {
        return getPageTitle();
    }

    public int getColorRes(int resId)
    {
        return getResColor(resId);
    }

    public String getStringRes(int resId)
    {
        return getResString(resId);
    }
}
