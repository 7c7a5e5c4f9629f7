/*
 * Shows the online customer service page in a WebView for the user held in UserSession. onCreate
 * stores that user, lets the base title activity set up its content, and then configures the
 * WebView. The WebView field must already be set when super.onCreate returns, and only
 * isAdvertShadeTransition sets it. onCreate then loads the URL from initTitleBar with one extra
 * header, installs the page clients, and clears cookies.
 */
package com.cyvaza.re.ui.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.codec.ChannelEncoder;
import com.cyvaza.j_libs.codec.HashEncoder;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.HashMap;

/**
 * 类描述：在线客服
 *
 */
public class OnlineServiceWebViewActivity extends CommTitleActivity {
	private UserInfo currentUser;
	private WebView webView;

	@Override
	protected String getTitleString() {
		return getString(R.string.jy589_online_service_title);
	}

	@Override
	protected void setupTitleButtons(TextView btnTitleRight, ImageView ivTitleBtnRigh) {
		btnTitleRight.setVisibility(View.GONE);
		ivTitleBtnRigh.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_webview, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		webView = (WebView) findViewById(R.id.webview);
	}

	/**
	 * Builds the service URL from the stored user. rh is the lowercase hash of a fixed prefix
	 * joined with the lowercase hashes of the lowercased login name and of the password. ch is the
	 * uid, as a decimal string, passed through ChannelEncoder. The channel, client and version ids
	 * come from ProfileNavigator. currentUser, its loginName and its password must be non-null, or
	 * a NullPointerException is thrown.
	 */
	protected String initTitleBar() {
		String rh = new HashEncoder().hash(
				("SALT_PLACEHOLDER" + new HashEncoder().hash(currentUser.loginName.toLowerCase().getBytes()).toLowerCase() + new HashEncoder().hash(currentUser.password
						.getBytes()).toLowerCase()).getBytes()).toLowerCase();
		return "http://mobile-service.example/mobile_service.php?"
				+ "mt=android_h&file=service_ol&rh="
				+ rh
				+ "&ch="
				+ ChannelEncoder.encode(new StringBuilder(String.valueOf(currentUser.uid)).toString()) + "&channel_id=" + ProfileNavigator.getChannelId() + "&client_id="
				+ ProfileNavigator.getClientId() + "&version_id=" + ProfileNavigator.getVersionId();
	}
	
	/**
	 * On older Android versions, CookieSyncManager must be created before CookieManager is used.
	 * removeAllCookie clears every cookie in the app's WebView store, not only this page's.
	 */
	public void clearCookies(){   
        // 清除cookie
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie(); 
    } 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is read once per creation. If the session has no user, initTitleBar fails when it
		// builds the URL.
		currentUser = UserSession.getUser();
		super.onCreate(savedInstanceState);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		ProfileNavigator.configureWebView(webView);
		// An initial scale of 0 leaves the starting zoom to the WebView's default.
		webView.setInitialScale(0);

		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("jy-p", ProfileNavigator.getHeaderValue());

		// The extra headers map is sent only with this first request, not with later navigation
		// inside the page.
		webView.loadUrl(initTitleBar(), extraHeaders);
		webView.setWebViewClient(new OnlineServiceWebViewClient(this));
		webView.setWebChromeClient(new OnlineServiceWebChromeClient(this));
		clearCookies();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause passes true and onResume passes false, each with the same page name and number,
		// so the two calls must stay matched.
		StatisticsUtil.trackPage(getString(R.string.jy_s_buy_vip_2), 279000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.jy_s_buy_vip_2), 279000, false);
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
