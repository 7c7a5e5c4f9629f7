/*
 * Shows one web page in a WebView under a title bar and a thin top progress bar, using the "title"
 * and "url" values read from the launching intent. onCreate reads the title, builds the views,
 * then reads the url and closes at once if it is empty or the layout has no WebView; otherwise
 * setupWebView starts the load and configures the view. Page callbacks keep the title text and
 * progress bar in step with loading. The back arrow and the system back key share one rule: step
 * back through WebView history while there is any, otherwise finish. onDestroy tears the WebView
 * down and nulls it.
 */
package com.cyvaza.sdk.browser.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.sdk.browser.R;

/**
 * 通用纯净浏览器。
 */
public class CmnPureBrowserActivity extends MageActivity {

    private TextView titleView;

    private String title;

    protected WebView webView;
    private String url;

    private ImageView backArrow;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cmn_pure_browser_layout);

        // The title must be read before initViews, because initViews copies this field into the
        // title view.
        title = JumpParams.getString("title", getIntent());
        initViews();

        url = JumpParams.getString("url", getIntent());
        // Closing here keeps setupWebView from running with no address or with a layout that lacks
        // the WebView.
        if (StringUtil2.isEmpty(url) || webView == null) {
            finish();
            return;
        }

        setupWebView();
    }

    private void initViews() {
        webView = findViewById(R.id.web_view);

        backArrow = findViewById(R.id.common_left_arrow);

        // The colour strip is clipped from the left, so the bar's progress level reveals that
        // share of it: with max 100, progress 40 shows the left 40% of the strip.
        final ClipDrawable d = new ClipDrawable(new ColorDrawable(
                getResources().getColor(R.color.cmn_browser_color_ff7e44)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar = findViewById(R.id.top_bar_progress);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(d);
        // Stays hidden until a page starts loading.
        progressBar.setVisibility(View.GONE);

        titleView = findViewById(R.id.common_title);
        titleView.setText(title);

        backArrow.setOnClickListener(backClickListener);
    }

    private void setupWebView() {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(url);
                return true;
            }
        });

        // 监听网页的标题，用于形成浏览器效果
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Once the page reports its own title, it replaces the title passed in the intent.
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs 0 to 100, which matches the max set in initViews.
                progressBar.setProgress(newProgress);
            }
        });

        // Makes the bar visible when a page starts loading and hides it when loading ends, for
        // every navigation, not just the first.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);    // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript

        webView.getSettings().setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        webView.getSettings().setSupportZoom(true); //支持缩放
        // Together with the next call, this lays the page out at its viewport width and zooms it
        // out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Later in this method the cache mode is set again to LOAD_NO_CACHE, and that later value
        // is the one left in effect.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        /***********************支持Js***********************/
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // This is the same settings object that the getSettings calls return; it is used for the
        // final cache mode.
        WebSettings webSetting = webView.getSettings();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);


        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /***********************设置本地缓存***********************/
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 bytes is an 8 MiB limit, with the cache kept in the application's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String cachePath = webView.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        /***********************缓存模式：不使用缓存***********************/
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * The back arrow's listener; the id check means it acts only for that view.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.common_left_arrow) {
                if (finishOnBack) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * When true, both back paths close the activity without walking the WebView history.
     */
    boolean finishOnBack = false;

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // webView is null after onDestroy or when the layout lacks it, and then back simply
        // finishes.
        if (finishOnBack || webView == null) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading an empty HTML document and clearing history first drops the current page
            // before the view is detached from its parent and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes handleBack and any repeat of this block skip the destroyed
            // view.
            webView = null;
        }
        super.onDestroy();
    }

}
