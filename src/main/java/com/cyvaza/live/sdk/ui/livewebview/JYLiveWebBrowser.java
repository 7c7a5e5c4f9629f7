/*
 * In-app web page screen. It reads the page address from the launching intent, passes it through a
 * proxy that adds a token, and loads it with login and device request headers. Page scripts reach
 * the host through three JavaScript objects; their calls arrive off the UI thread and are posted
 * onto the WebView before they touch the host callback. WebView events drive the banner title and
 * a thin progress bar scaled to 0–1000. Back walks the WebView history before the screen closes.
 * After a payment succeeds, a broadcast is sent and an optional success page loads, with the
 * headers only when it is on the opening page's host.
 */
package com.cyvaza.live.sdk.ui.livewebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DeviceUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.common.callback.PayCallback;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.livewebview.bridge.JsBridge;
import com.cyvaza.live.sdk.ui.livewebview.callback.WebBrowserCallback;
import com.cyvaza.live.sdk.ui.livewebview.helper.CookieHelper;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;
import com.cyvaza.live.sdk.ui.widget.banner.BannerItemListener;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JYLiveWebBrowser extends BaseActivity implements WebBrowserCallback, BannerClickListener {

    private WebView webView;

    private JYLiveBannerPresenter bannerPresenter;
    private BannerItemListener bannerListener;

    /**
     * When true, the back key and the banner's first item close the screen at once instead of
     * going back in the WebView history.
     */
    private boolean closeOnBack = false;

    /**
     * The running animation is kept so a newer progress value can cancel it before starting its
     * own.
     */
    private ValueAnimator progressAnimator;
    private ClipDrawable progressDrawable;
    private ProgressBar progressBar;

    /**
     * Set from the intent's clearCookie flag before the first load. When a payment succeeds, this
     * is marked through its client before the success page loads.
     */
    private CookieHelper cookieHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_live_ui_webview, null);
        setContentView(rootView);

        // 创建标题栏
        bannerPresenter = new JYLiveBannerPresenter(this, rootView);

        bannerPresenter.setLeftImage(R.drawable.ic_arrow_back_white_24dp);

        webView = (WebView) findViewById(R.id.live_ui_web_view);

        // A plain theme-colour drawable clipped by level serves as the bar, so the filled share
        // follows the progress value.
        progressDrawable = new ClipDrawable(new ColorDrawable(LiveSdkManager.getInstance().getThemeColor()), 3, 1);

        progressBar = (ProgressBar) findViewById(R.id.top_bar_progress);
        // The bar runs on a 0–1000 scale, ten times the WebView's 0–100 progress, which gives the
        // animation finer steps.
        progressBar.setMax(1000);
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setVisibility(View.GONE);

        cookieHelper = new CookieHelper(this);

        // clearCookie is false when the intent does not carry it.
        boolean clearCookie = JumpParams.getBoolean("clearCookie", getIntent(), false);
        cookieHelper.setClearCookie(clearCookie);

        // The script objects are registered before loadUrl, so the first page can already call
        // them under these names.
        webView.addJavascriptInterface(new LivePay(), "LivePay");
        webView.addJavascriptInterface(new JsBridge(this, webView), "JYJS");
        webView.addJavascriptInterface(new JumpBridge(), "JsForJump");

        String targetUrl = JumpParams.getString("url", getIntent());

        // With no address there is nothing to show, so the screen closes without loading anything.
        if (StringUtils.isEmpty(targetUrl)) {
            finish();
        } else {
            setupHelpBanner(targetUrl);
            webView.loadUrl(buildProxyUrl(targetUrl), buildHeaders());
        }
    }

    private void setupHelpBanner(String targetUrl) {
        // Only the help page gets the feedback text. The null check stops repeated calls from
        // adding a second listener.
        if (targetUrl.startsWith("http://w.live-site.example/w/hylive/common/help.jsp?")) {
            bannerPresenter.setRightText("意见反馈");
            if (bannerListener == null) {
                bannerListener = new BannerItemListener() {
                    @Override
                    public void onItemClick(View clickedView, int position) {
                        // Banner item 6 opens a second page in a new browser screen through the
                        // jump builder.
                        if (position == 6) {
                            JumpBuilder.create("LSDK_WebBrowser").withString("url", "http://w.live-site.example/w/hylive/common/recomend.jsp").go(JYLiveWebBrowser.this);
                        }
                    }
                };
                bannerPresenter.addListener(bannerListener);
            }
        }
    }

    /**
     * 构建带 hylive_token 的代理 url
     *
     * @param origUrl 原始的web url
     * @return 经服务端代理跳转的url；已带 hylive_token 时原样返回
     */
    private String buildProxyUrl(String origUrl) {
        try {
            // A URL that already contains hylive_token is returned untouched. Otherwise the whole
            // original address is percent-encoded as the url parameter, so ':' becomes %3A, '/'
            // %2F, '?' %3F and '&' %26, and its own query cannot mix with the proxy's parameters.
            if (!origUrl.contains("hylive_token")) {
                StringBuilder builder = new StringBuilder("https://live.live-site.example/hylive/page/proxy/agent?");

                builder.append("hylive_token=" + LiveSdkManager.getInstance().getLiveToken());
                builder.append("&url=" + URLEncoder.encode(origUrl, "utf-8"));

                origUrl = builder.toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, the method returns null, not the unproxied address.
            origUrl = null;
        }
        return origUrl;
    }

    /**
     * 地址是否在本页打开地址的主机上：页面给的地址只有在这个主机上才带登录与设备的请求头
     */
    private boolean isPageHost(String url) {
        // A URL with no host, such as a relative or malformed one, never matches. The host is
        // compared with the address the screen was opened with, not with the current page.
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(JumpParams.getString("url", getIntent())).getHost());
    }

    /**
     * Called before each step back in history. It clears and hides the progress bar, then sets the
     * banner's second left image to the close icon.
     */
    public void showCloseIcon() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        bannerPresenter.setLeftImage2(R.drawable.live_ui_close_icon);
    }

    @Override
    public Context getContext() {
        // The activity itself is the context the callback interface asks for.
        return this;
    }

    @Override
    public void onBannerItemClick(View clickedView, int position) {
        // Position 0 acts like the back key below, and position 1 closes at once. Other positions
        // are ignored.
        if (position == 0) {
            if (closeOnBack) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    showCloseIcon();
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else if (position == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history and closes only when there is nothing to go back
        // to. After opening page A and then B, one back shows A and a second back closes the
        // screen.
        if (closeOnBack) {
            finish();
        } else {
            if (webView.canGoBack()) {
                showCloseIcon();
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onFaviconReceived(WebView view, Bitmap icon) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        bannerPresenter.setTitle(title);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is clamped to 0–100, then scaled by ten and animated from the bar's current
        // value. For example, 45 becomes 450 of 1000.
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
    public void onPageFinished(WebView view, String url) {
        // Hiding here can cut short an animation that is still running. The animation also hides
        // the bar itself when it reaches 1000.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is nulled after destroy, so a payment callback that arrives later sees null
        // and skips loading a success page.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private void animateProgress(int startProgress, int totalProgress) {

        // A running animation is cancelled, with its listeners removed first so it sends no more
        // updates. The new animation starts from the bar's present value, so quick progress events
        // do not make the bar jump back.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofInt(startProgress, totalProgress);
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animateValue = (int) animation.getAnimatedValue();

                progressBar.setProgress(animateValue);

                // Reaching the full 1000 resets the bar to 0 and hides it, so the next load starts
                // empty.
                if (animateValue >= 1000) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Exposed to page scripts as LivePay. Each method posts its work onto the WebView, so host
     * callbacks run on the UI thread, and every payment path checks the host's pay-disabled flag
     * before paying.
     */
    public class LivePay {

        @JavascriptInterface
        public void onClick_Alipay(final String orderInfo) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Delegates with no success page, so only the broadcast follows a payment. The
                    // delegate posts a second time.
                    LivePay.this.onClick_Alipay(orderInfo, null);
                }
            });
        }

        @JavascriptInterface
        public void onClick_Alipay(final String orderInfo, final String successUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (LiveSdkManager.getInstance().isPayDisabled()) {
                        LiveSdkManager.getInstance().getHostCallback().onPayDisabled(JYLiveWebBrowser.this);
                    } else {
                        LiveSdkManager.getInstance().getHostCallback().alipay(JYLiveWebBrowser.this, orderInfo, new PayCallback() {
                            @Override
                            public void onSuccess() {
                                LocalBroadcastManager.getInstance(JYLiveWebBrowser.this).sendBroadcast(new Intent("com.baihe.bhf.profile.pay"));
                                // The success page loads only when one was given and the screen
                                // has not been destroyed. The cookie client is marked before the
                                // load, and login and device headers go only to the opening page's
                                // host.
                                if (!StringUtils.isEmpty(successUrl) && webView != null) {
                                    cookieHelper.getClient().setPaySucceeded(true);
                                    webView.loadUrl(successUrl, isPageHost(successUrl) ? buildHeaders() : new HashMap<String, String>());
                                }
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClick_Alipay_Renewal(final String orderInfo) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (LiveSdkManager.getInstance().isPayDisabled()) {
                        LiveSdkManager.getInstance().getHostCallback().onPayDisabled(JYLiveWebBrowser.this);
                    } else {
                        // The two-argument method runs the pay-disabled check again. Its empty
                        // success page means no page is loaded.
                        onClick_Alipay_Renewal(orderInfo, "");
                    }
                }
            });

        }

        @JavascriptInterface
        public void onClick_Alipay_Renewal(final String orderInfo, final String successUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (LiveSdkManager.getInstance().isPayDisabled()) {
                        LiveSdkManager.getInstance().getHostCallback().onPayDisabled(JYLiveWebBrowser.this);
                    } else {
                        LiveSdkManager.getInstance().getHostCallback().alipayRenewal(JYLiveWebBrowser.this, orderInfo, new PayCallback() {
                            @Override
                            public void onSuccess() {
                                LocalBroadcastManager.getInstance(JYLiveWebBrowser.this).sendBroadcast(new Intent("com.baihe.bhf.profile.pay"));
                                if (!StringUtils.isEmpty(successUrl) && webView != null) {
                                    cookieHelper.getClient().setPaySucceeded(true);
                                    webView.loadUrl(successUrl, isPageHost(successUrl) ? buildHeaders() : new HashMap<String, String>());
                                }
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClick_Wxpay(final String orderInfo) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    LivePay.this.onClick_Wxpay(orderInfo, null);
                }
            });
        }

        @JavascriptInterface
        public void onClick_Wxpay(final String orderInfo, final String successUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (LiveSdkManager.getInstance().isPayDisabled()) {
                        LiveSdkManager.getInstance().getHostCallback().onPayDisabled(JYLiveWebBrowser.this);
                    } else {
                        LiveSdkManager.getInstance().getHostCallback().wxpay(JYLiveWebBrowser.this, orderInfo, new PayCallback() {
                            @Override
                            public void onSuccess() {
                                LocalBroadcastManager.getInstance(JYLiveWebBrowser.this).sendBroadcast(new Intent("com.baihe.bhf.profile.pay"));
                                if (!StringUtils.isEmpty(successUrl) && webView != null) {
                                    cookieHelper.getClient().setPaySucceeded(true);
                                    webView.loadUrl(successUrl, isPageHost(successUrl) ? buildHeaders() : new HashMap<String, String>());
                                }
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClick_Wxpay_Renewal(final String orderInfo) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (LiveSdkManager.getInstance().isPayDisabled()) {
                        LiveSdkManager.getInstance().getHostCallback().onPayDisabled(JYLiveWebBrowser.this);
                    } else {
                        // This renewal has no success-page form, so success only sends the
                        // broadcast.
                        LiveSdkManager.getInstance().getHostCallback().wxpayRenewal(JYLiveWebBrowser.this, orderInfo, new PayCallback() {
                            @Override
                            public void onSuccess() {
                                LocalBroadcastManager.getInstance(JYLiveWebBrowser.this).sendBroadcast(new Intent("com.baihe.bhf.profile.pay"));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Exposed as JsForJump. The page passes a JSON string, which is parsed and handed to the
     * host's jumpTo on the UI thread.
     */
    public class JumpBridge {
        @JavascriptInterface
        public void jumpTo(final String json) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        LiveSdkManager.getInstance().getHostCallback().jumpTo(JYLiveWebBrowser.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the request headers. jy-p holds key=value pairs joined by '&', as in
     * client_id=…&version_id=…&…&uid=…, with the jailbreak flag fixed at 0 and the language at zh;
     * values are appended without encoding. token carries the SDK token, and BROWSER-TYPE carries
     * a fixed marker.
     */
    public HashMap<String, String> buildHeaders() {
        StringBuilder builder = new StringBuilder();
        builder.append("client_id=").append(LiveSdkManager.getInstance().getClientId());
        builder.append("&version_id=").append(LiveSdkManager.getInstance().getVersionId());
        builder.append("&isJailbreak=").append("0");
        builder.append("&lang=").append("zh");
        builder.append("&version_system=").append(Build.VERSION.RELEASE);
        builder.append("&device_brand=").append(Build.BRAND);
        builder.append("&device_model=").append(Build.MODEL);
        builder.append("&device_id=").append(DeviceUtils.getDeviceId(this));
        builder.append("&uid=").append(LiveSdkManager.getInstance().getUid());

        HashMap<String, String> header = new HashMap<>();

        header.put("jy-p", builder.toString());
        header.put("token", LiveSdkManager.getInstance().getToken());
        header.put("BROWSER-TYPE", "JYWEBVIEW");

        Logger.log("-----WebView Header------");
        Logger.log("   |--> " + "jy-p=" + builder.toString());
        // Only the token value is masked in the log.
        Logger.log("   |--> " + "token=***");
        Logger.log("   |--> " + "BROWSER-TYPE=JYWEBVIEW");

        return header;
    }

}
