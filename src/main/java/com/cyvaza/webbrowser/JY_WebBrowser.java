/*
 * Concrete browser screen. onCreate inflates a layout with a banner and makes the banner presenter
 * also serve as the progress presenter, then wires WebViewHelper as the JS handler and registers
 * the JS bridges and two broadcast receivers. It reads the url, title, keepTitle, showShare and
 * clearCookie extras from the intent and finally loads the URL with extra headers. WebView events
 * arrive through WebClientCallback and drive the progress bar and the title. onDestroy unregisters
 * the receivers and tears the WebView down.
 */
package com.cyvaza.webbrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.intent.IntentParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.BannerClickListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.webbrowser.client.WebClientCallback;
import com.cyvaza.webbrowser.helper.WebViewHelper;

import java.net.URLDecoder;

/**
 * Desc: 网页浏览器
 */
public class JY_WebBrowser extends JY_JS_SDK implements BannerCallback, WebClientCallback {

    /**
     * 是否保留网页的标题
     */
    private boolean keepTitle = false;

    /**
     * 本地广播接收器
     */
    private BroadcastReceiver localReceiver = new LocalReceiver(this);

    /**
     * 聊天广播接收器
     */
    private BroadcastReceiver chatReceiver = new ChatReceiver(this);

    BannerClickListener bannerHelper;

    /**
     * 获取WebView控件的实例
     */
    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void onHideProgress() {
        bannerPresenter.hideProgressBar();
    }

    /**
     * 当页面加载完毕了
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Forces the bar to full on finish, because progress reports may stop below 100.
        bannerPresenter.setProgress(100);
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置含有标题的布局
        View view = LayoutInflater.from(this).inflate(R.layout.jy_web_browser, null);
        setContentView(view);

        // 在含有标题的Activity中设置加载器，以及标题的UI
        bannerPresenter = new JY_BannerPresenter(this, view);
        // The same JY_BannerPresenter instance serves as both banner and progress presenter.
        progressPresenter = bannerPresenter;

        // 初始化Banner父类的UI
        bannerPresenter.setBannerColor(getColorRes(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleColor(getColorRes(R.color.whiteColor));

        // 找到webview
        webView = findViewById(R.id.web_view);

        // 初始化webview帮助类
        jsHelper = new WebViewHelper(this);
        // jsHelper and jsHandler refer to one WebViewHelper, which must exist before initJsBridge
        // and loadUrl below.
        jsHandler = jsHelper;
        // 在onCreate初始化是否需要清空cookies
        boolean isClearCookie = IntentParams.getBoolean("clearCookie", getIntent(), false);
        // The cookie flag defaults to false and is set before the first loadUrl at the end of
        // onCreate.
        jsHelper.setClearCookie(isClearCookie);

        // 注册JS桥对象
        initJsBridge();

        // 注册接收短信回调监听器
        IntentFilter sendReceiver = new IntentFilter();
        sendReceiver.addAction("com.cyvaza.mail.other.SmsPay.SENT_SMS_ACTION");
        sendReceiver.addAction("com.cyvaza.re.action.cyvaza.web.js");
        sendReceiver.addAction("com.cyvaza.re.action.web.update");
        sendReceiver.addAction("com.cyvaza.re.action.web.right.action");
        sendReceiver.addAction("com.cyvaza.re.action.web.right.action.uplus");
        // These five actions are received only as in-app local broadcasts, which onDestroy
        // unregisters through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, sendReceiver);
        // 聊天广播接收器
        IntentFilter chatReceiverFilter = new IntentFilter();
        chatReceiverFilter.addAction("com.cyvaza.action.uplus.chat");
        // The chat receiver uses the context registerReceiver instead, so onDestroy must undo it
        // with unregisterReceiver.
        registerReceiver(chatReceiver, chatReceiverFilter);

        // 取出标题
        setPageTitle(IntentParams.getString("title", getIntent()));
        // 设置是否要保留标题
        keepTitle = IntentParams.getBoolean("keepTitle", getIntent(), false);
        if (!StringUtils.isEmpty(this.getTitleText())) {
            bannerPresenter.setTitle(this.getTitleText());
        }

        // 是否显示分享用的按钮
        setShowShare(IntentParams.getBoolean("showShare", getIntent(), false));
        // 设置顶部栏的文字说明
        if (this.isShareEnabled()) {
            // onBannerClick compares the right button text with this same string before opening
            // the share sheet.
            bannerPresenter.setRightText(R.string.jy_share);
        }

        // 获取需要打开网页的链接
        String url = IntentParams.getString("url", getIntent());

        Logger.info("JY_WebBrowser", "Browser Open Url = " + url);

        // 检测一下看看看url是不是被编码过的
        if (url.regionMatches(true, 0, "http%3a%2f%2f", 0, 13) || url.regionMatches(true, 0, "https%3a%2f%2f", 0, 14)) {
            // regionMatches with ignoreCase true matches "HTTP%3A%2F%2F" as well, so any
            // percent-encoded http or https prefix triggers one decode pass to a plain URL.
            url = URLDecoder.decode(url);
        }

        // 加载指定链接
        webView.loadUrl(url, getExtraHeaders());
        // Downloads started by pages are handed to DownloadHandler.
        webView.setDownloadListener(new DownloadHandler(this));
    }


    /**
     * 在Activity销毁的时候，要将各种东西都释放掉
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销广播接收器对象
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        if (null != chatReceiver) {
            unregisterReceiver(chatReceiver);
        }

        // 销毁Webview
        if (webView != null) {
            ((ViewGroup) findViewById(R.id.web_view_root)).removeAllViews();
            // The WebView is first removed from its root container, then stopped, emptied and
            // destroyed.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            // Nulled so the webView != null check skips teardown if onDestroy runs again.
            webView = null;
        }
    }

    /**
     * 回到页面时通知网页刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            // Calls the page's RefreshLove function on each resume unless refreshOnResume was
            // cleared, which skips only this one resume.
            runJavascript("javascript:RefreshLove()");
        } else {
            refreshOnResume = true;
        }
    }

    /**
     * 加载网络链接
     *
     * @param url 网址
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // Each intercepted URL goes through handleUrlLoad; returning null lets the WebView load
        // the resource itself.
        handleUrlLoad(url);
        return null;
    }

    /**
     * 标题栏点击事件
     *
     * @param v    被点击的View
     * @param tags 被点击按钮的序号
     */
    @Override
    public void onBannerClick(View v, int tags) {
        // Tags 0 and 1 are the two left buttons and 6 is the right button; any other tag is
        // ignored.
        if (tags == 0) {
            onLeftButton1Click();
        } else if (tags == 1) {
            onLeftButton2Click();
        } else if (tags == 6) {
            // 分享按钮
            String rightBtnText = bannerPresenter.getTitleButton(6).getText().toString();
            // Acts only while the right button shows the share text, so other labels set later do
            // nothing here.
            if (!StringUtils.isEmpty(rightBtnText) && rightBtnText.equals(getStringRes(R.string.jy_share))) {
                setButtonVisibility(0, 5);
                // 调出分享弹窗
                shareWeb();
            }
        }
    }

    /**
     * 当页面获取到标题的时候触发
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 如果设置了需要保留标题
        if (keepTitle) {
            // A title is shown only if keepTitle is off, the text is not empty and it is not a
            // valid URL.
            return;
        }
        // 如果网页的标题为空
        if (StringUtils.isEmpty(title)) {
            return;
        }
        // 如果网页的标题为链接格式
        if (URLUtil.isValidUrl(title)) {
            return;
        }
        setPageTitle(title);
        bannerPresenter.setTitle(title);
        Logger.info("JY_WebBrowser", "onReceivedTitle()-->" + title);
    }

    /**
     * 获取到网页的加载进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        bannerPresenter.setProgress(newProgress);
    }

    /**
     * 当页面开始载入的时候，做如下初始化工作
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        // Per-page state is reset before the new URL is recorded and the progress bar restarts at
        // 0.
        resetState();
        // 记录当前所加载的页面链接
        setCurrentUrl(url);
        // 设置进度
        bannerPresenter.setProgress(0);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

    }
}
