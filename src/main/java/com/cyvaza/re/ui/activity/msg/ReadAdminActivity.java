/*
 * Shows one admin mail in a WebView. The msgId extra names the mail, MailApi fetches it, and
 * MailCallback puts its title, send time and HTML content on screen. The page's script gets two
 * bridge objects, alipay and wxpay, which start payments through PayHelper with this activity as
 * the PayCallback. When a payment ends, onPayResult loads resultUrl, which the wxpay bridge
 * stores, with the result code appended.
 */
package com.cyvaza.re.ui.activity.msg;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.network.api.MailApi;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.activity.pay.PayCallback;

public class ReadAdminActivity extends CommTitleActivity implements PayCallback {
	private WebView webView;
	private TextView titleView;// title biaoti

	private TextView timeView;// 发送时间
	/**
	 * Set by the wxpay bridge; onPayResult appends &result=<code> to it, so it must already carry
	 * a query string.
	 */
	String resultUrl;

	private String msgId;

	@SuppressWarnings("deprecation")
	@Override
	protected void isAdvertShadeTransition() {
		msgId = getIntent().getStringExtra("msgId");
		titleView = (TextView) findViewById(R.id.textViewTitle);
		timeView = (TextView) findViewById(R.id.timeView);
		webView = (WebView) findViewById(R.id.webView);
		// Script in the page reaches these objects as window.alipay and window.wxpay and calls
		// their @JavascriptInterface methods.
		webView.addJavascriptInterface(new ReadAdminActivity$Alipay(this), "alipay");
		webView.addJavascriptInterface(new ReadAdminActivity$Wxpay(this), "wxpay");

		WebSettings ws = webView.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(true);
		// 0 leaves the scale to the WebView's default.
		webView.setInitialScale(0);
		initTitleBar();
		webView.setWebViewClient(new MailWebViewClient(this));
	}

	private void initTitleBar() {
		showDefaultLoading();
		// The loading shown just above is hidden again by MailCallback when the answer arrives.
		new MailApi(this, new MailCallback(this)).getMailDetail(msgId);
	}

	private void showMail(MailInfo info) {
		titleView.setText(getString(R.string.mail_title) + ":" + info.title);
		timeView.setText(getString(R.string.mail_time) + ":" + info.sendTime);
		// With a null base URL, relative links inside the mail content have no base to resolve
		// against.
		webView.loadDataWithBaseURL(null, info.content, "text/html", "utf-8", null);
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.admin_mail);
	}

	@Override
	protected void setupTitleButtons(TextView eText, ImageView iView) {
		eText.setVisibility(View.GONE);
		iView.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_read_admin, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.pv_mail_read, 130000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(R.string.pv_mail_read, 130000, false);
	}

	@Override
	public void onPayResult(int payResponse) {
		// The payment status is added as a result parameter to the URL the wxpay bridge stored.
		webView.loadUrl(resultUrl + "&result=" + payResponse);
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}

	/** The mail read whole: shown (title, time, its page); a failure is told in a toast. */
	static class MailCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {

		private final ReadAdminActivity activity;

		MailCallback(ReadAdminActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(Object result) {
			// The loading is hidden before the answer is checked, so a failed answer clears it
			// too.
			activity.hideCurrentLoading();
			com.cyvaza.j_libs.net.result.ResponseResult answer = com.cyvaza.re.util.ToastUtil.answerOf(result);
			if (answer != null && answer.data instanceof MailInfo) {
				activity.showMail((MailInfo) answer.data);
			}
		}
	}
}
