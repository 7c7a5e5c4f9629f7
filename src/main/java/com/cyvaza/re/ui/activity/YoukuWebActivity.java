/*
 * Shows the address from the "url" extra in a WebView with zoom off, scripts and DOM storage on,
 * no caching, and jy-p and BROWSER-TYPE headers on its first request. onCreate does all the setup
 * in one pass, back presses walk the page history first, and onDestroy stops and destroys the
 * view; the other lifecycle overrides only call super.
 */
package com.cyvaza.re.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvaza.j_libs.log.LogHelper;
import com.cyvaza.j_libs.text.TextHelper;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ClientInfo;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class YoukuWebActivity extends BaseActivity {

	private WebView webView;
	
	@Override
	public void onBackPressed() {
		if(webView.canGoBack()) webView.goBack();
		else super.onBackPressed();
	}
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youku_web_activity);

		// When the extra is empty nothing is loaded and the view stays blank.
		String url = getIntent().getStringExtra("url");
		LogHelper.debug("Coder", "url=" + url);
		
		webView = (WebView) findViewById(
				R.id.youku_video_web_view);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置Web视图不支持缩放
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		// 扩大比例的缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Every load goes to the network instead of the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setDownloadListener(new YoukuDownloadListener(this));
		
		ClientInfo.configureWebView(webView);
		
		YoukuWebChromeClient chromeClient = new YoukuWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);

		YoukuWebViewClient webViewClient = new YoukuWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		
		// These headers go with this first request only, not with later navigations inside the
		// page.
		if(!TextHelper.isEmpty(url)) {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("jy-p", ClientInfo.getJyP());
			headers.put("BROWSER-TYPE", "JYWEBVIEW");
			
			webView.loadUrl(url, headers);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading is stopped after super.onDestroy and before the view is destroyed.
		webView.stopLoading();
		webView.loadUrl("");
		webView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
