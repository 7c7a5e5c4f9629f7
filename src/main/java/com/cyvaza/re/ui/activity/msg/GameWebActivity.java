/*
 * Hosts a web game page in a WebView under a title bar. initContent reads the address from the
 * intent and sets up the WebView with zoom, a wide viewport, JavaScript, its two clients and a
 * JavaScript bridge. The page is loaded with two extra headers, and only when the address is not
 * empty. Back walks through the page history before leaving the activity.
 */
package com.cyvaza.re.ui.activity.msg;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.ProfileNavigator;

import java.util.HashMap;

@SuppressLint("JavascriptInterface")
public class GameWebActivity extends CommTitleActivity
{
	/**
	 * Null until initContent runs.
	 */
	private WebView wv = null;
	private String url = "";
	
	@Override
	protected String getTitleString()
	{
		return "游戏对战";
	}

	@Override
	protected void setupTitleButtons(final TextView leftBtn, final ImageView rightBtn)
	{
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
	}
	
	@Override
	protected View isLoginOrRegisterTransition()
	{
		return View.inflate(this, R.layout.activity_web_game, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void isAdvertShadeTransition()
	{
		// May be null or empty; in that case nothing is loaded.
		url = getIntent().getStringExtra("params_url");
		wv = (WebView) findViewById(R.id.webView);
		
		final WebSettings webSettings = wv.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// 把图片调整到适合webpage的大小
		webSettings.setUseWideViewPort(true);
		// 缩小网页，网页内容在 WebView控件中可以全部显示，不出现滚动条。
		webSettings.setLoadWithOverviewMode(true);
		
		ProfileNavigator.setupWebView(wv);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new GameWebViewClient(this));
		wv.setWebChromeClient(new GameChromeClient(this));
		// Scripts in the page reach GameJsBridge under the name conversation_game.
		wv.addJavascriptInterface(new GameJsBridge(this), "conversation_game");
		
		if (!StringUtil.isEmpty(url))
		{
			final HashMap<String, String> header = new HashMap<String, String>();
			// These headers go only with this first load, not with links the page follows later.
			header.put("jy-p", ProfileNavigator.getHeaderParam());
			header.put("BROWSER-TYPE", "JYWEBVIEW");
			wv.loadUrl(url, header);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// wv is set in initContent, so this assumes the content has already been set up.
		if (wv.canGoBack())
		{
			wv.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView()
	{
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent()
	{
		isAdvertShadeTransition();
	}
}
