/*
 * Hosts an in-app WebView activity: onCreate builds the title banner, a progress bar with a range
 * of 0 to 1000, cookie handling and several JavaScript bridge objects, then loads the intent's url
 * with custom request headers, optionally wrapped in a proxy address. WebView callbacks drive the
 * progress animation and the banner title, and they clear right-side banner items at each page
 * start. The banner-showing methods let a page place a right-side text or image action. Bridge
 * methods called from page script post Runnables through the WebView, so their work moves off the
 * JavaScript thread. Back presses and navigation clicks either step back in WebView history or
 * close the activity.
 */
package com.cyvaza.live.sdk.base.ui.livewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.jump.command.GoCommandMatcher;
import com.cyvaza.live.sdk.base.ui.jump.command.chat.ChatStarter;
import com.cyvaza.live.sdk.base.ui.jump.command.handler.GoCommandHandler;
import com.cyvaza.live.sdk.base.ui.livewebview.helper.CookieHelper;
import com.cyvaza.live.sdk.base.ui.livewebview.helper.WebLayoutHelper;
import com.cyvaza.live.sdk.base.ui.livewebview.javascript.JYJS;
import com.cyvaza.live.sdk.base.ui.livewebview.javascript.JYShare;
import com.cyvaza.live.sdk.base.ui.livewebview.javascript.LiveImageJS;
import com.cyvaza.live.sdk.base.ui.widget.banner.BannerIndicatorListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.LiveBannerPresenter;
import com.nineoldandroids.animation.ValueAnimator;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.AppUtils;
import syvelio.mage.utils.DeviceUtils;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebBrowser extends LiveWebBrowserCompat {

    /**
     * 认证完成广播的Action
     */
    public static final String ACTION_ALI_RP_COMPLETE = "jy.live.sdk.base.ui.ali.rp.complete";

    /**
     * Static, so one list is shared by every instance; in this class it is touched only by the two
     * static accessors.
     */
    protected static ArrayList<String> urlList = new ArrayList<>();

    /**
     * 横幅监听器
     */
    private BannerIndicatorListener bannerItem;
    /**
     * 横幅控制器
     */
    private LiveBannerPresenter bannerPresenter;
    /**
     * web浏览器
     */
    WebView webView;
    /**
     * 浏览器全局功能助手
     */
    private WebLayoutHelper webLayoutHelper;

    /**
     * 网页进度条
     */
    private ClipDrawable progressDrawable;
    /**
     * Its max is set to 1000 in onCreate, so WebView progress values (0 to 100) are multiplied by
     * 10 before they reach the bar.
     */
    ProgressBar progressBar;
    /**
     * Holds the animator currently moving the bar; animateProgress cancels it before starting a
     * replacement.
     */
    private ValueAnimator progressAnimator;

    /**
     * cookie管理
     */
    CookieHelper cookieHelper;

    /**
     * 认证完成广播的接收器
     */
    private BroadcastReceiver rpCompleteReceiver = new RpCompleteReceiver(this);

    /**
     * 当前浏览器所在的网页地址
     */
    String currentUrl;
    /**
     * 是否点击后退按钮后，直接退出
     */
    private boolean finishOnBack = false;
    /**
     * Changed only through setLoading.
     */
    private boolean isLoading = false;
    /**
     * 是否使用代理地址
     */
    private boolean useAgent = true;

    public static ArrayList<String> getUrlList() {
        return urlList;
    }

    public static void setUrlList(ArrayList<String> urlList) {
        LiveWebBrowser.urlList = urlList;
    }

    /**
     * 用代理包裹原始的URL
     */
    final String wrapWithProxy(String url) {
        // The url is returned unchanged in release mode, when the environment value is 3, when the
        // text "token" appears anywhere in the url, or when the intent turned the proxy off.
        // Otherwise a proxy address is built from the session token and the UTF-8 URL-encoded
        // original; for example page?a=1 is sent as the url parameter page%3Fa%3D1.
        try {
            if (LiveSdkManager.getInstance().isReleaseMode() || LiveSdkManager.getInstance().getEnvironment() == 3)
                return url;
            // 如果是包含token的链接，就不过代理服务器了
            if (url.contains("token"))
                return url;
            // 没有设置useAgent，就不走代理
            if(!useAgent){
                return url;
            }

            String tokenParams = "token=" + LiveSdkManager.getInstance().getToken();
            String paramSplitChar = "&";
            String urlParams = "url=#URL#".replace("#URL#", URLEncoder.encode(url, "utf-8"));
            String baseURL = "https://live.example/page/proxy/agent?";
            return baseURL + tokenParams + paramSplitChar + urlParams;
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            // Every Java platform must support UTF-8, so this branch is not expected to run; it
            // returns null to the caller.
            return null;
        }
    }

    /**
     * 判断是否添加反馈按钮标题
     */
    private void addFeedbackButton(String url) {
        // Only this exact prefix of the url taken from the intent, before any proxy wrapping, adds
        // the feedback text; any other url leaves the banner unchanged.
        if (url.startsWith("http://w.example/w/common/help.jsp?")) {
            bannerPresenter.setRightText("意见反馈");
            // Keeps any listener that is already assigned instead of replacing it.
            if (bannerItem == null) {
                bannerItem = new FeedbackBannerAction(this);
                bannerPresenter.setBannerListener(bannerItem);
            }
        }
    }

    @Override
    public void unregisterLocalReceiver() {
        super.unregisterLocalReceiver();

        // Removes the receiver that onCreate registered for ACTION_ALI_RP_COMPLETE.
        if (rpCompleteReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rpCompleteReceiver);
        }
    }

    public HashMap<String, String> buildHeaders() {
        // Builds one query-style string from client, version, OS, device and user values;
        // isJailbreak is always 0 and lang is always zh.
        StringBuilder jyParams = new StringBuilder();
        jyParams.append("client_id=");
        jyParams.append(LiveSdkManager.getInstance().getClientId());
        jyParams.append("&version_id=");
        jyParams.append(LiveSdkManager.getInstance().getVersionId());
        jyParams.append("&isJailbreak=");
        jyParams.append("0");
        jyParams.append("&lang=");
        jyParams.append("zh");
        jyParams.append("&version_system=");
        jyParams.append(Build.VERSION.RELEASE);
        jyParams.append("&device_brand=");
        jyParams.append(Build.BRAND); //品牌
        jyParams.append("&device_model=");
        jyParams.append(Build.MODEL); //型号
        jyParams.append("&device_id=");
        jyParams.append(DeviceUtils.getDeviceId(this));
        jyParams.append("&uid=");
        jyParams.append(LiveSdkManager.getInstance().getUid());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("jy-p", jyParams.toString());
        // The raw token goes into the header map, while the log lines below print only a mask in
        // its place.
        headers.put("token", LiveSdkManager.getInstance().getToken());
        headers.put("versionName", AppUtils.getVersionName(this));
        headers.put("BROWSER-TYPE", "JYWEBVIEW");

        Logger.d("-----WebView Header------");
        Logger.d("   |--> jy-p=" + jyParams.toString());
        Logger.d("   |--> token=***");
        Logger.d("   |--> BROWSER-TYPE=JYWEBVIEW");

        return headers;
    }

    public void resetBanner() {
        // Called from onPageStarted so that right-side items from the previous page are hidden;
        // the listener held in bannerItem is left as it is.
        if (bannerPresenter == null)
            return;
        bannerPresenter.hideRightImage();
        bannerPresenter.hideRightIcon();
        bannerPresenter.hideRightText();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void resetProgressBar() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        // Besides clearing the bar, this also sets the close icon in the banner.
        bannerPresenter.setCloseIcon(R.drawable.live_ui_close_icon);
    }

    public void showTextBanner(String text, String actionUrl) {
        // The text, link and action banner methods always replace the current listener, unlike
        // showImageBanner.
        if (bannerPresenter != null) {
            bannerPresenter.hideRightImage();
            bannerPresenter.setRightText(text);
            bannerItem = new LinkBannerAction(this, actionUrl);
            bannerPresenter.setBannerListener(bannerItem);
        }
    }

    public void showImageBanner(String imageUrl, String bannerDesc, final String actionUrl) {
        if (bannerPresenter != null) {
            bannerPresenter.hideRightText();

            // Icon slot 4 is made visible before Glide starts loading, and GlideTargetListener
            // receives the load outcome for this view.
            ImageView img = bannerPresenter.getIconView(4);
            img.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(imageUrl)
                    .listener(new GlideTargetListener(this, img))
                    .into(img);

            // ImageBannerAction is installed only when no listener exists yet, so a listener left
            // by an earlier banner stays active.
            if (bannerItem == null) {
                bannerItem = new ImageBannerAction(this);
                bannerPresenter.setBannerListener(bannerItem);
            }
        }
    }

    public void showLinkBanner(String text, String actionUrl) {
        if (bannerPresenter != null) {
            bannerPresenter.hideRightImage();
            bannerPresenter.setRightText(text);
            bannerItem = new TextBannerAction(this, actionUrl);
            bannerPresenter.setBannerListener(bannerItem);
        }
    }

    public void showActionBanner(String bannerText, String actionUrl, String type) {
        if (bannerPresenter != null) {
            bannerPresenter.hideRightImage();
            bannerPresenter.setRightText(bannerText);
            bannerItem = new ActionBannerAction(this, actionUrl, type);
            bannerPresenter.setBannerListener(bannerItem);
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public void sendToWebLayout(String params) {
        // Ignored when the helper does not exist, for example before onCreate has created it.
        if (webLayoutHelper == null)
            return;
        webLayoutHelper.dispatch(params);
    }

    @Override
    public void onBackPressed() {
        // 设置了直接退出时，就直接关闭页面
        if (finishOnBack) {
            finish();
        } else {
            if (webView.canGoBack()) {
                // Outside release mode the bar is reset and the close icon set before going back.
                if (!LiveSdkManager.getInstance().isReleaseMode()) {
                    resetProgressBar();
                }
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated by hand so the same root view can be given to LiveBannerPresenter.
        View rooView = LayoutInflater.from(this).inflate(R.layout.activity_live_ui_base_webview, null);
        setContentView(rooView);

        // The window is set up only in release mode.
        if (LiveSdkManager.getInstance().isReleaseMode())
            setupWindow();

        // 注册广播
        IntentFilter rpIntentFilter = new IntentFilter();
        rpIntentFilter.addAction(ACTION_ALI_RP_COMPLETE);
        // Receives ACTION_ALI_RP_COMPLETE broadcasts sent through LocalBroadcastManager until
        // unregisterLocalReceiver removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(rpCompleteReceiver, rpIntentFilter);

        // 初始化标题栏
        bannerPresenter = new LiveBannerPresenter(this, rooView);
        bannerPresenter.setBackIcon(R.drawable.ic_arrow_back_white_24dp);

        // 加载webview
        webView = findViewById(R.id.live_ui_base_live_ui_web_view);

        // 加载进度条
        if (LiveSdkManager.getInstance().getProgressColor() != 0) {
            progressDrawable = new ClipDrawable(new ColorDrawable(LiveSdkManager.getInstance().getProgressColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        } else {
            progressDrawable = new ClipDrawable(new ColorDrawable(LiveSdkManager.getInstance().getThemeColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        progressBar = findViewById(R.id.live_ui_base_top_bar_progress);
        progressBar.setMax(1000);
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setVisibility(View.GONE);

        // 加载cookie助手
        cookieHelper = new CookieHelper(this);
        // clearCookie defaults to false; init runs before loadUrl so the first request already
        // sees the cookie state.
        boolean clearCookie = IntentHelper.getBoolean("clearCookie", getIntent(), false);
        cookieHelper.init(clearCookie);

        // 添加app提供给h5页面使用的交互方法类
        webView.addJavascriptInterface(new LivePay(), "LivePay");
        webView.addJavascriptInterface(new LivePay(), "orderFactory");
        webView.addJavascriptInterface(new LivePay(), "qqpay");
        webView.addJavascriptInterface(new LivePay(), "alipay");
        webView.addJavascriptInterface(new LivePay(), "wxpay");
        webView.addJavascriptInterface(new JYJS(this, webView), "JYJS");
        webView.addJavascriptInterface(new JsForJump(), "JsForJump");
        webView.addJavascriptInterface(new JYShare(this), "JSShare");
        webView.addJavascriptInterface(new LiveImageJS(this, webView), "JYImage");

        // 网页布局助手
        webLayoutHelper = new WebLayoutHelper(this, (FrameLayout) findViewById(R.id.live_ui_base_live_ui_web_layout));

        // 从设置参数里获取要跳转的地址
        String url = IntentHelper.getString("url", getIntent());
        // Read before wrapWithProxy uses it; defaults to true when the extra is absent.
        useAgent = IntentHelper.getBoolean("isUseAgent", getIntent(), true);

        // With no url there is nothing to show, so the activity closes and no request is made.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }

        // 判断是否添加反馈横幅
        addFeedbackButton(url);

        // 开始加载链接
        webView.loadUrl(wrapWithProxy(url), buildHeaders());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped and child views removed before destroy, and the field is cleared so
        // the destroyed view is not reused.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows the bar at every page start and clears the right-side banner items left by the
        // previous page.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        resetBanner();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hidden even if a progress animation is still running.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        bannerPresenter.setTitle((CharSequence) title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Clamps the value to 0..100 and scales it to the bar's 0..1000 range; for example 57
        // becomes 570 and is animated from the bar's current value.
        if (newProgress < 0) {
            newProgress = 0;
        }
        if (newProgress > 100) {
            newProgress = 100;
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        animateProgress(progressBar.getProgress(), newProgress * 10);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public boolean handleLiveMessage(ProtocolMessage protocolMessage) {
        // Reports every protocol message as handled without acting on it.
        return true;
    }

    @Override
    public void onCustomMessage(CustomMessage customMessage) {
    }

    @Override
    public void onNavigationClick(View v, int id) {
        // Id 0 repeats the onBackPressed logic; id 1 always closes the activity at once.
        if (id == 0) {
            // 设置了直接退出时，就直接关闭页面
            if (finishOnBack) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    if (!LiveSdkManager.getInstance().isReleaseMode()) {
                        resetProgressBar();
                    }
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }else if(id == 1){
            finish();
        }
    }

    private void animateProgress(int start, int end) {
        // The old animator's listeners are removed before it is cancelled so it stops writing
        // progress; a new 250 ms animation then runs from start to end.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        progressAnimator.start();
    }

    /**
     * app与h5交互地址：跳转交互
     */
    public class JsForJump {

        /**
         * 解析h5传过来的直播模块交互代码，跳转到直播模块内部的页面
         */
        final boolean isLiveLayoutNumberCode(JSONObject jsonObject) {
            // Reads the command name from "go" and the parameters from "link"; a missing or empty
            // name returns false.
            String type = JsonUtils.getString("go", jsonObject);
            JSONObject params = JsonUtils.getJSONObject(jsonObject, "link");

            if (StringUtils.isEmpty(type)) {
                return false;
            }

            // Matched go commands receive the whole JSON object, live_cmd_1 starts a chat with
            // only the link parameters, and any other name returns false.
            if (GoCommandMatcher.matches(type)) {
                new GoCommandHandler<>(type).withData(jsonObject)
                        .go(LiveWebBrowser.this);
                return true;
            } else if (type.equals("live_cmd_1")) {
                new ChatStarter().start(LiveWebBrowser.this, params);
                return true;
            } else {
                return false;
            }
        }

        /**
         * H5 页面点击跳转按钮触发跳转的接口
         */
        @JavascriptInterface
        public void jumpTo(final String string) {
            // Methods marked @JavascriptInterface run on a WebView background thread, so the jump
            // is posted to the UI thread through the WebView.
            LiveWebBrowser.this.webView.post(new JumpRunnable(this, string));
        }
    }

    /**
     * app与h5交互的地址：网页支付交互
     */
    public class LivePay {

        /**
         * 支付宝支付接口
         */
        @JavascriptInterface
        public void onClick_Alipay(final String orderInfo, final String orderInfoSign) {
            // Posted to the UI thread like every other bridge call; the runnable gets the order
            // and its signature unchanged.
            LiveWebBrowser.this.webView.post(new AlipayOrderRunnable(this, orderInfo, orderInfoSign));
        }

        /**
         * 支付宝支付接口
         */
        @JavascriptInterface
        public void setOrderZFB_simple(String orderInfo, String orderInfoSign) {
            // The order text arrives URL-encoded and is decoded as UTF-8 first; if decoding
            // throws, nothing is posted.
            try {
                String sinfo = orderInfo;
                sinfo = URLDecoder.decode(sinfo, "utf-8");
                onClick_Alipay(sinfo, orderInfoSign);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        /**
         * 微信支付接口
         */
       @JavascriptInterface
        public void setWeChatOrder(String appid,String partnerid,String prepayid,String packageValue,String noncestr,String timestamp,String app_signature,String orderInfoSign) {
           // Packs the separate fields into one JSON object, storing packageValue under the key
           // package, then reuses onClick_Wxpay; orderInfoSign is passed alongside the JSON, not
           // inside it.
           JSONObject jsonObject = new JSONObject();
           try {
               jsonObject.put("appid", appid);
               jsonObject.put("partnerid", partnerid);
               jsonObject.put("prepayid", prepayid);
               jsonObject.put("package", packageValue);
               jsonObject.put("noncestr", noncestr);
               jsonObject.put("timestamp", timestamp);
               jsonObject.put("app_signature", app_signature);
           } catch (JSONException e) {
               e.printStackTrace();
           }
           // Even if a put fails, the object built so far is still sent.
           onClick_Wxpay(jsonObject.toString(), orderInfoSign);
        }
        /**
         * 支付宝续费支付接口
         */
        @JavascriptInterface
        public void onClick_Alipay_Renewal(String orderInfo, String orderInfoSign) {
            // Renewal with a signature posts its own runnable, separate from the plain order path.
            LiveWebBrowser.this.webView.post(new AlipayRenewalOrderRunnable(this, orderInfo, orderInfoSign));
        }

        /**
         * 微信支付接口
         */
        @JavascriptInterface
        public void onClick_Wxpay(String orderInfo, String orderInfoSign) {
            LiveWebBrowser.this.webView.post(new WxpayOrderRunnable(this, orderInfo, orderInfoSign));
        }

        /**
         * 微信续费支付接口
         */
        @JavascriptInterface
        public void onClick_Wxpay_Renewal(String orderInfo) {
            // Renewal here takes only the order text.
            LiveWebBrowser.this.webView.post(new WxpayRenewalRunnable(this, orderInfo));
        }

        /**
         * 支付宝支付接口
         */
        @JavascriptInterface
        public void onClick_Alipay(final String orderInfo) {
            // The one-argument overloads post different runnables from the two-argument forms of
            // the same name; script calls pick between them by argument count.
            LiveWebBrowser.this.webView.post(new AlipayRunnable(this, orderInfo));
        }

        /**
         * 支付宝续费支付接口
         */
        @JavascriptInterface
        public void onClick_Alipay_Renewal(String orderInfo) {
            LiveWebBrowser.this.webView.post(new AlipayRenewalRunnable(this, orderInfo));
        }

        /**
         * 微信支付接口
         */
        @JavascriptInterface
        public void onClick_Wxpay(String orderInfo) {
            LiveWebBrowser.this.webView.post(new WxpayRunnable(this, orderInfo));
        }

        /**
         * QQ支付接口
         */
        @JavascriptInterface
        public void onClick_QQpay(String orderInfo) {
            LiveWebBrowser.this.webView.post(new QQPayRunnable(this, orderInfo));
        }

        /**
         * QQ支付接口
         */
        @JavascriptInterface
        public void onClick_QQpay(String orderInfo, String orderInfoSign) {
            // Signed variant: the order and its signature both go to QQPayOrderRunnable.
            LiveWebBrowser.this.webView.post(new QQPayOrderRunnable(this, orderInfo, orderInfoSign));
        }
    }
}
