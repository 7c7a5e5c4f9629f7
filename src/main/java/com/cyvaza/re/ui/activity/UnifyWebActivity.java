/*
 * Shows a web page in a WebView and lets the page drive native actions through JavaScript bridges
 * and command links. initWebView reads the Intent extras and builds the address: a given one with
 * a signature added, buildAdUrl's version, or buildPayUrl's address chosen by the "flag" extra. It
 * then sets up the view, clears cookies and loads the address with two headers. UnifyWebViewClient
 * catches links carrying "cmd" and showInterceptLayer runs them, while the @Subscriber methods
 * pass native results back as javascript: calls. initWebView, buildPayUrl and appendSignature
 * share urlBuilder, and appendSignature appends to whatever it holds.
 */
package com.cyvaza.re.ui.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.cyvaza.j_libs.crypto.ChecksumHelper;
import com.cyvaza.j_libs.crypto.MessageHasher;
import com.cyvaza.j_libs.log.LogHelper;
import com.cyvaza.j_libs.router.JumpRouter;
import com.cyvaza.j_libs.text.TextHelper;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.share.ErrorListener;
import com.cyvaza.re.share.ShareData;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.TelephonyHelper;
import com.cyvaza.re.util.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 充值页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class UnifyWebActivity extends BaseWebActivity implements ErrorListener {

    /**
     * Shared buffer for building addresses; each builder path clears it with setLength(0) first,
     * and appendSignature only appends to what is already there, so it must run after the address
     * and its query are in place.
     */
    protected StringBuilder urlBuilder = new StringBuilder();
    /**
     * Last address built by buildPayUrl, kept across recreation by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    protected String serviceUrl = "";
    protected String hostUrl = "https://mobile-app-service.example/payment/index.php";
    /**
     * Copy of hostUrl taken at construction; flags 1, 5, 6, 9 and 10 build on this copy and the
     * others on hostUrl, which onRestoreInstanceState may overwrite, so only hostUrl follows saved
     * state.
     */
    protected String defaultHostUrl = hostUrl;
    /**
     * Set from the "carrier" extra for flags 2, 3, 4, 7, 8 and 12; a missing extra gives
     * uploadAvatarFile()'s result for flag 8 and 0 for the others.
     */
    protected int carrier = 0;
    /**
     * Sent as the stamps parameter, but only by buildPayUrl's flag 8 branch.
     */
    protected int stampCount;
    protected String tab;
    protected String location;
    protected String adId;
    protected View contentView;
    protected ProgressBar progressBar;
    protected UserInfo userInfo;
    protected TelephonyHelper telephonyHelper;
	
    protected boolean isFirstLoad = true;
	/**
	 * Caller-chosen file name; buildPayUrl uses it once and then sets it back to null, so a later
	 * build falls back to the flag's own name.
	 */
	protected String fileName = null;
	/**
	 * Raw query text appended after "&", only when a file name was given.
	 */
	protected String extraParams = null;
	/**
	 * Appended as app_source after the signature when not null.
	 */
	protected String appSource;
	
	GiftInfo gift;

	WebView webView;
	/**
	 * Context handed to JumpRouter by the jump command.
	 */
	Context activityContext;
	
	private WebChromeClient chromeClient;
	private WebViewClient webViewClient;
	
	private boolean backClose = false;
	
	private boolean shareEnabled = false;
	ShareData shareData;
	
	/**
	 * Filled by getParamTitle and passed to FrameLockTimer.record on pause and resume.
	 */
	private String title = "";
	/**
	 * Starts as "", so initWebView builds a pay address unless a params_url or url extra supplies
	 * one.
	 */
	private String url = "";
	
	/**
	 * Address of the first load; command links only run when the current page has this address's
	 * host.
	 */
	private String loadedUrl;
	private HashMap<String, String> requestHeaders;

	/**
	 * Reads the params_title extra, turning a missing one into "" so title is never null for the
	 * timer calls.
	 */
	@Override
	protected String getParamTitle() {
		title = getIntent().getStringExtra("params_title");
		if(title == null) title = "";
		return title;
	}
	
	/**
	 * Only payType 2 reaches the user, as a long toast of msg; other types are ignored here.
	 */
	@Override
	public void onPayResult(int payType, int payMethod, int code, String msg) {
		if (payType == 2) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * With the share extra the title text becomes a share button that hands the parcelable
	 * sharedata to ShareClickListener and the close button is hidden; without it both views are
	 * hidden.
	 */
	@Override
	protected void initTitleBar(TextView tvTitle, ImageView closeBtn) {
		backClose = getIntent().getBooleanExtra("backClose", false);
		shareEnabled = getIntent().getBooleanExtra("share", false);
		if(shareEnabled){
			shareData = getIntent().getParcelableExtra("sharedata");
            tvTitle.setText( R.string.share );
            closeBtn.setVisibility(View.GONE);
            tvTitle.setOnClickListener(new ShareClickListener(this));
		}else{
			tvTitle.setVisibility(View.GONE);
			closeBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSdkPayResponse(int retCode) {
		LogHelper.debug("Coder", "onSdkPayResponse.retUrl=" + returnUrl);
		LogHelper.debug("Coder", "onSdkPayResponse.retCode=" + retCode);
		
		// The code is appended with "&", so returnUrl is expected to carry a query already:
		// ".../back?order=7" with retCode 0 loads ".../back?order=7&result=0"; with no returnUrl
		// nothing is loaded.
		if (returnUrl != null) {
			webView.loadUrl(returnUrl + "&result=" + retCode);
		}
	}


	@Override
	protected View createContentView() {
		return View.inflate(this, R.layout.unify_pay_web_activity, null);
	}
	
	
	/**
	 * Steps run in a fixed order: the SMS receiver is registered, userInfo and telephonyHelper are
	 * loaded because the address builders read them, extras are parsed, the address is built, the
	 * WebView is set up, and only then is it loaded.
	 */
	@Override
	@SuppressLint("JavascriptInterface")
	protected void initWebView() {
		LogHelper.debug("Coder", "进入UnifyWebActivity");
        activityContext = this;
        /**
         * 添加短信发送监听
         */
        IntentFilter filter = new IntentFilter();  
        // Broadcasts with this action reach smsReceiver until onDestroy unregisters it.
        filter.addAction("com.cyvaza.mail.other.SmsPay.SENT_SMS_ACTION");  
        LogHelper.debug("Coder", "注册短信监听");
        registerReceiver(smsReceiver, filter);
        
        // Must be set before appendSignature or buildAdUrl run, as both read loginName, password
        // and uid from it.
        userInfo = UserManager.getUserInfo();
        telephonyHelper = new TelephonyHelper(this);

		Intent intent = getIntent();
		// Stays -1 without a "flag" extra; no branch below matches -1, so stampCount, carrier and
		// tab keep their defaults.
		int flag = -1;
		
		if(intent.hasExtra("flag")) {
			flag = intent.getExtras().getInt("flag", -1);
		}
		
		if(intent.hasExtra("file")) {
			fileName = intent.getStringExtra("file");
			// extraParams is only read together with a file name, since buildPayUrl only appends
			// it after one.
			if(intent.hasExtra("extraParams")) {
				extraParams = intent.getStringExtra("extraParams");
			}
		}
		
		if(intent.hasExtra("app_source")) {
			appSource = intent.getStringExtra("app_source");
		}

		if (intent.hasExtra("location")) {
			location = intent.getStringExtra("location");
		}

		if(intent.hasExtra("ad_id")) {
			adId = intent.getStringExtra("ad_id");
		}

		// Java evaluates the default argument first, so for flag 8 the subscriber-id lookup in
		// uploadAvatarFile runs even when the carrier extra is present.
		if(flag == 8) {
			stampCount = intent.getIntExtra("stampCount", 0);
			carrier = intent.getIntExtra("carrier", uploadAvatarFile());
			tab = intent.getStringExtra("tab");
		}

        if(flag == 2 || flag == 3 || flag == 4 || flag == 7 || flag == 12) {
            stampCount = intent.getIntExtra("stampCount", 0);
            carrier = intent.getIntExtra("carrier", 0);
            tab = intent.getStringExtra("tab");
        }

		if (intent.hasExtra("gift")) {
			gift = (GiftInfo) intent.getSerializableExtra("gift");
		}
		
		// params_url wins over url when both are present.
		if (intent.hasExtra("params_url")) {
			url = intent.getStringExtra("params_url");
		} else if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
		}
        LogHelper.info("Coder", "url＝" + url);
		if (TextHelper.isEmpty(url)) { // no address given (url starts as ""): the pay page of the flag
			url = buildPayUrl(flag, stampCount, carrier, tab);
		} else {
            // Only the presence of isADWap matters, not its value: buildAdUrl then adds its own
            // "?" query; otherwise rh and ch are appended with "&", so ".../page?a=1" becomes
            // ".../page?a=1&rh=…&ch=…".
            if(intent.hasExtra("isADWap")) {
                url = buildAdUrl(url);
            } else {
                // Cleared because urlBuilder is a field and may still hold an earlier address.
                urlBuilder.setLength(0);
                urlBuilder.append(url);
                appendSignature();
                url = urlBuilder.toString();
            }
		}

		
		// A WebView left from an earlier call is stopped, removed from container and destroyed
		// before the layout's view is taken.
		if (webView != null) {
			webView.stopLoading();
			container.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		
		webView = (WebView) findViewById(R.id.unify_pay_web);
		contentView = findViewById(R.id.unify_pay_web_content);

		// Hidden again by UnifyWebViewClient.onPageFinished.
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.unify_pay_web_progress_bar);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置Web视图支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		// 扩大比例的缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.setLayerType(View.LAYER_TYPE_NONE, null);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setDomStorageEnabled(true);
		// Every load goes to the network instead of the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setDownloadListener(new UnifyWebDownloadListener(this));
		
		ClientInfo.configureWebView(webView);
		
		// Kept in fields so onDestroy can drop them; the view client holds this activity to run
		// command links and hide the progress bar.
		chromeClient = new UnifyWebChromeClient(this);
		webViewClient = new UnifyWebViewClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		
		// Each bridge is an inner subclass bound to this activity; the second argument is the
		// global name page scripts call it by.
		webView.addJavascriptInterface(new SendSmsJSObject(),"smsPay");
		webView.addJavascriptInterface(new DialNumber(),"dialNumber");
		webView.addJavascriptInterface(new Alipay(),"alipay");
		webView.addJavascriptInterface(new Wxpay(), "wxpay");
		webView.addJavascriptInterface(new CmYYPay(), "cmyypay");
		webView.addJavascriptInterface(new QQPay(), "qqpay");
		webView.addJavascriptInterface(new ConversationGame(), "conversation_game");
		webView.addJavascriptInterface(new JsForJump(), "JsForJump");
        webView.addJavascriptInterface(new AvatarUploader(), "AvatarUploader");
        webView.addJavascriptInterface(new JYVoice(), "JYVoice");
        webView.addJavascriptInterface(new JYImage(), "JYImage");
        webView.addJavascriptInterface(new VerifyInfo(), "verify");
        webView.addJavascriptInterface(new PreUrl(), "handler");
        webView.addJavascriptInterface(new WebRegist(), "web_regist");

        // Clears all stored cookies before the load, so the first request goes out without them.
        showPhotoDialog();

		if (!TextHelper.isEmpty(url)) {
			Map<String, String> headers = new HashMap<String, String>();
			// These headers go with this first request only; later navigations inside the page do
			// not carry them.
			String tJyp = ClientInfo.getJyP();
			headers.put("jy-p", tJyp);
			headers.put("BROWSER-TYPE", "JYWEBVIEW");
			LogHelper.debug("Coder", "header.jy-p = " + tJyp);
			LogHelper.debug("Coder", "header.BROWSER-TYPE = JYWEBVIEW");
            LogHelper.debug("Coder", "url＝" + url);
			
			// Saved before loading so shouldOverrideUrlLoading can compare hosts against it.
			loadedUrl = url;
			requestHeaders = (HashMap<String, String>) headers;
			webView.loadUrl(url, headers);
		}

		
	}
	
	@Override
	public void onBackPressed() {
		// Walks back through the page history first and leaves the activity only when none is
		// left.
		if(webView.canGoBack()) {
			LogHelper.debug("Coder", "canGoBack=ture");
			webView.goBack();
		} else {
			LogHelper.debug("Coder", "canGoBack=false");
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Takes the text after the last "?" (the whole link if there is none, since -1 + 1 = 0),
	 * splits it on "&" then "=", keeps only the part up to the next "=" as value, and lets later
	 * duplicate keys overwrite earlier ones; e.g. "…?cmd=jump&go=-1&msg=" gives {cmd=jump, go=-1,
	 * msg=""}, so the page just finishes with no toast.
	 */
	private void showInterceptLayer(String url) {
		Map<String, String> data = new HashMap<String, String>();
    	int i = 0;
    	String str = url.substring(url.lastIndexOf("?") + 1, url.length());
		String[] str_v = str.split("&");
		while (i < str_v.length) {
			String[] str_d = str_v[i].split("=");
			// 参数值为空时（如 "reason="）split 只返回键
			data.put(str_d[0], str_d.length > 1 ? str_d[1] : "");
			i++;
		}
		
		if (data.get("cmd").equals("sendsms")) {
			String send_number = data.get("number");
			String send_text = data.get("text");
			// SMS goes out only when number and text are both non-empty; the permissions are asked
			// first, and SendSmsPermissionAction gets number and text once
			// onRequestPermissionsResult reports back.
			if (!TextHelper.isEmpty(send_number) && !TextHelper.isEmpty(send_text)) {
				PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(UnifyWebActivity.this,
						new String[]{permission.SEND_SMS, permission.READ_SMS, permission.RECEIVE_SMS},
						new SendSmsPermissionAction(this, send_number, send_text));

			}
		} else if(data.get("cmd").equals("response")) {
			String result = data.get("result");
			String text = data.get("text");
			
		} else if(data.get("cmd").equals("jump")) {
			String go = data.get("go");
			String link = data.get("link");
			LogHelper.debug("Coder", "cmd=jump go=" + go);
			LogHelper.debug("Coder", "cmd=jump link=" + link);
			// go=-1 shows the decoded msg as a toast if there is one and closes this page.
			if("-1".equals(go)) {
				String msg = data.get("msg");
				if(!TextUtils.isEmpty(msg)) {
					showToast(ClientInfo.urlDecode(msg));
				}
				finish();
			} else if(String.valueOf(77777).equals(go)) {
				// go=77777 starts the Splash component of the checked package when it is
				// installed, otherwise opens its market listing.
				if(ClientInfo.isAppInstalled("com.date")) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					ComponentName componentName = new ComponentName("com.date", "com.cyvaza.date.activity.Splash");
					intent.setComponent(componentName);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse("market://details?id=com.date"));
			        startActivity(intent);
				}
				
			} else if(String.valueOf(289000).equals(go)) {
				// go=289000 decodes link and passes it as the "url" extra, while other codes pass
				// the raw link as "params"; both call Integer.parseInt, so go must be an integer
				// string or NumberFormatException is thrown.
				LogHelper.debug("Coder", "根据go值跳转到浏览器");
				Intent webIntent = new Intent();
				webIntent.putExtra("url", ClientInfo.urlDecode(link));
				webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				JumpRouter.getInstance().jump(activityContext, Integer.parseInt(go), webIntent);
			} else {
				LogHelper.debug("Coder", "根据go值跳转,go=" + go);
				Intent intent = new Intent();
				intent.putExtra("params", link);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				JumpRouter.getInstance().jump(activityContext, Integer.parseInt(go), intent);
			}
		} else if (data.get("cmd").equals("buy")) {
			
			
			String channel = data.get("channel");
			String name = data.get("name");
			String type = data.get("type");
			if(type.equals("stamp")) {
				
			} else if(type.equals("preferential")) {
				
			} else if(type.equals("diamond")) {
				
			} else if(type.equals("mailsend")) {
				
			} else if(type.equals("mailread")) {
				
			}
			String statid = data.get("statid");
			String num = data.get("num");
			String productid = data.get("productid");
		}
	}
	
	//页面接收的广播接收器  
    BroadcastReceiver smsReceiver = new SmsSentReceiver(this);
    

	
	// 拼接支付页面地址
	private String buildPayUrl(int type, int anInt, int carrier, String tab) {
		// Extra parameters picked by the flag and appended after the signature.
		String serve = "";
		
		urlBuilder.setLength(0);
		// Flags 1, 5, 6, 9 and 10 use defaultHostUrl; all others use hostUrl.
		if(type == 9 || type == 10 || type == 6 || type == 5 || type == 1) {
			urlBuilder.append(defaultHostUrl);
		} else {
			urlBuilder.append(hostUrl);
		}
		
		// Flag 2 with no file, location, ad id or app source gives
		// host?mt=android_h&channel_id=…&client_id=…&version_id=…&file=diamond&telNum=…&rh=…&ch=…&serve=zshy.
		urlBuilder.append("?mt=android_h");
		urlBuilder.append("&channel_id=");
		urlBuilder.append(ClientInfo.getChannelId());
		urlBuilder.append("&client_id=");
		urlBuilder.append(ClientInfo.getClientId());
		urlBuilder.append("&version_id=");
		urlBuilder.append(ClientInfo.getVersionId());
		
		urlBuilder.append("&file=");
		
		
		// Without a passed-in file name the flag chooses it; flags 12 and 13 set only serve and
		// leave fileName as it was, and unmatched flags set neither.
		if(ClientInfo.isEmpty(fileName)) {
			switch(type) {
			case 1:
				fileName = "hello";
				break;
			case 0:
			case 8:
				fileName = "deposit";
				break;
				
			case 9:
				fileName = "v2_myaccount";
				break;
			case 10:
				fileName = "khd_update_log";
				break;
			case 2: //钻石
				fileName = "diamond";
				serve = "&serve=zshy";
				break;
				
			case 3: //信
				fileName = "msg_read";
				serve = "&serve=kxby";
				break;
				
			case 4: //信
				fileName = "msg_send";
				serve = "&serve=fxby";
				break;
				
			case 6: //关于我们
				fileName = "about";
				break;
				
			case 5: //VIP
				fileName = "vip";
				break;
				
			case 7:
				fileName = "mobile_15";
		        serve = "&action=mobile";
				break;
				
			case 12:
				serve = "&action=mobile&service=t15";
				break;
				
			case 13:
				serve = "&action=mobile&service=qbt20";
				break;
			}
			urlBuilder.append(fileName);
		} else {
			// A passed-in name is followed by extraParams after "&" and then cleared, so it serves
			// one build only.
			urlBuilder.append(fileName);
			urlBuilder.append("&");
			urlBuilder.append(extraParams);
			fileName = null;
		}
		
		
		// Flag-only parameters after the file: 8 adds stamps, action=pay, show_sendbtn and tab, 0
		// adds show_sendbtn, and 12 and 13 add function=new_month.
		switch(type) {
			case 8:
				urlBuilder.append("&stamps=");
				urlBuilder.append(anInt);
				urlBuilder.append("&action=pay");
				urlBuilder.append("&show_sendbtn=1");
				urlBuilder.append("&tab=");
                urlBuilder.append(tab);
				break;
			case 0:
				urlBuilder.append("&show_sendbtn=1");
				break;
			case 12:
			case 13:
				urlBuilder.append("&function=new_month");
				break;
		}
		
		// telNum is appended for every flag.
		urlBuilder.append("&telNum=").append(telephonyHelper.getPhoneNumber());
		if (!ClientInfo.isEmpty(location)) {
			urlBuilder.append("&location=");
			urlBuilder.append(location);
		}
		
		if (!ClientInfo.isEmpty(adId)) {
			urlBuilder.append("&ad_id=");
			urlBuilder.append(adId);
		}
		
		// The signature comes before serve and app_source, so those two end up after rh and ch.
		appendSignature();
		urlBuilder.append(serve);
		if(appSource != null) {
			urlBuilder.append("&app_source=");
			urlBuilder.append(appSource);
		}
		
		// Kept so onSaveInstanceState can store it.
		serviceUrl = urlBuilder.toString();
		return urlBuilder.toString();
	}
	
	private void showPhotoDialog() {
		// createInstance runs before CookieManager is used; removeAllCookie then empties the app's
		// WebView cookie store.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
	}

    /*
	 * 获取当前默认运营商
	 * 
	 * @return 1：中国移动(以及其他或无法识别的卡) 2：中国联通 3：中国电信
	 */
	private int uploadAvatarFile() {
		// Picks the result by prefix of the subscriber id: three prefixes give 1, one gives 2, one
		// gives 3, and any other prefix or a null id gives 1, so the value is always 1, 2 or 3.
		int ret = 0;
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String subNumeric = telManager.getSubscriberId();
		if (subNumeric != null) {
			if (subNumeric.startsWith("46000") || subNumeric.startsWith("46002")
					|| subNumeric.startsWith("46007")) {
				ret = 1;
			} else if (subNumeric.startsWith("46001")) {
				ret = 2;
			} else if (subNumeric.startsWith("46003")) {
				ret = 3;
			} else {
				ret = 1;
			}
		} else {
			ret = 1;
		}
		return ret;
	}
	
	/**
	 * rh is the lowercase hash of a fixed prefix followed by the lowercase hashes of the
	 * lowercased login name and of the password; ch is ChecksumHelper's value for the uid as
	 * decimal text; both go on with "&", so urlBuilder must already hold a query.
	 */
	private void appendSignature() {
		String rh = new MessageHasher().hash(userInfo.loginName.toLowerCase().getBytes());
		String mh = new MessageHasher().hash(userInfo.password.getBytes());
		String h = new MessageHasher().hash(("dating.example" + rh.toLowerCase() + mh.toLowerCase()).getBytes()).toLowerCase();
		String ch = ChecksumHelper.compute(String.valueOf(userInfo.uid));
		urlBuilder.append("&rh=");
		urlBuilder.append(h);
		urlBuilder.append("&ch=");
		urlBuilder.append(ch);
	}
	
	/**
	 * Starts its own query with "?", so the address passed in should have none; it adds uid, sex,
	 * channelId, version_id and clientId, then the same rh as appendSignature, computed again
	 * here, but no ch.
	 */
	@SuppressLint("DefaultLocale")
	private String buildAdUrl(String str) {
		StringBuilder sb = new StringBuilder(str);
		sb.append("?uid=")
				.append(userInfo.uid)
				.append("&sex=")
				.append(userInfo.sex)
				.append("&channelId=")
				.append(ClientInfo.getChannelId())
				.append("&version_id=")
				.append(ClientInfo.getVersionId())
				.append("&clientId=")
				.append(ClientInfo.getClientId());

		String rh = new MessageHasher().hash(userInfo.loginName.toLowerCase().getBytes());
		String mh = new MessageHasher().hash(userInfo.password.getBytes());
		String h = new MessageHasher().hash(("dating.example" + rh.toLowerCase() + mh
				.toLowerCase()).getBytes()).toLowerCase();

		sb.append("&rh=")
				.append(h);

		return sb.toString();
	}
	
	/**
	 * 回调页面的 musicSDK 方法
	 * @param data
	 */
	@Subscriber(tag = "methodCmyySDK")
	private void methodCmyySDK(String data) {
		LogHelper.debug("Coder", "methodCmyySDK");
		
		// data is pasted into the call unquoted, so it must already be valid script text such as a
		// JSON object.
		webView.loadUrl("javascript:musicSDK(" + data + ")");
	}
	
	@Subscriber(tag = "unSupportAlipayRenewal")
	private void unSupportAlipayRenewal(String data) {
		LogHelper.debug("Coder", "unSupportAlipayRenewal");
		
		// The data argument is not used; the page function is called with no arguments.
		webView.loadUrl("javascript:unSupportAlipayRenewal()");
	}

	/**
	 * 手机注册，读取短信验证码回调
	 * @param params
	 */
	@Subscriber(tag = "webRegist")
	private void webRegist(Map params) {
		LogHelper.debug("Coder", "webRegist.smsContent＝" + params.get("smsContent"));
		try {
			// URL-encoded before going inside the quotes, so verifyCode receives encoded text;
			// Java always supports UTF-8, so the catch should not be reached.
			String smsContent = URLEncoder.encode((String) params.get("smsContent"), "UTF-8");
			webView.loadUrl("javascript:verifyCode('" + smsContent + "')");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 选择图片回调
	 * @param filename
	 */
	@Subscriber(tag = "onChooseImageEnd")
	private void onChooseImageEnd(String filename) {
		
		LogHelper.debug("Coder", "onChooseImageEnd.filename=" + filename);
		// The filename is placed inside single quotes as given, without encoding, as in the upload
		// and avatar callbacks below.
		webView.loadUrl("javascript:onChooseImageEnd('" + filename + "')");
	}
	
	/**
	 * 上传图片回调
	 * @param filename
	 */
	@Subscriber(tag = "onImageUploaded")
	private void onImageUploaded(String filename) {
		LogHelper.debug("Coder", "onImageUploaded");
		
		webView.loadUrl("javascript:onImageUploaded('" + filename + "')");
	}

	/**
	 * 录音结束回调
	 * @param filename
	 */
	@Subscriber(tag = "onVoiceRecordEnd")
	private void onVoiceRecordEnd(String filename) {
		LogHelper.debug("Coder", "onVoiceRecordEnd");
		
		webView.loadUrl("javascript:onVoiceRecordEnd('" + filename + "')");
	}

	/**
	 * 上传声音回调
	 * @param filename
	 */
	@Subscriber(tag = "onVoiceUploaded")
	private void onVoiceUploaded(String filename) {
		LogHelper.debug("Coder", "onVoiceUploaded");
		
		webView.loadUrl("javascript:onVoiceUploaded('" + filename + "')");
	}

	/**
	 * 语音播放结束回调
	 * @param filename
	 */
	@Subscriber(tag = "onVoicePlayEnd")
	private void onVoicePlayEnd(String filename) {
		LogHelper.debug("Coder", "onVoicePlayEnd");
		
		// The filename is not passed on; onVoicePlayEnd is called with no arguments.
		webView.loadUrl("javascript:onVoicePlayEnd()");
	}

	/**
	 * 上传头像事件
	 * @param avatar_url
	 */
	@Subscriber(tag = "uploadSuccess")
	private void uploadSuccess(String avatar_url) {
		LogHelper.debug("Coder", "uploadSuccess.avatar_url=" + avatar_url);
		
		webView.loadUrl("javascript:uploadSuccess('" + avatar_url + "')");
	}
	
	/**
	 * 异常回调
	 * @param params
	 */
	@Subscriber(tag = "onJYException")
	private void onJYException(Map params) {
		LogHelper.debug("Coder", "onJYException=" + params.get("errorCode") + ":" + params.get("errorMsg"));
		
		// Both values are quoted as given, so the page receives two strings.
		webView.loadUrl("javascript:onJYException('" + params.get("errorCode") + "','" + params.get("errorMsg") + "')");
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands results to PermissionsManager, which calls back the action given in
		// showInterceptLayer; requestCode is not used.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissNotice();
		if(smsReceiver != null) {
			LogHelper.debug("Coder", "注销短信监听");
			// Unregisters the receiver that initWebView registered.
			unregisterReceiver(smsReceiver);
		}
        
		if(webView != null) {
			chromeClient = null;
			webViewClient = null;
			
			// Stopped and removed from container before destroy, in the same order as in
			// initWebView.
			webView.stopLoading();
			container.removeView(webView);
            webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pause passes true and onResume passes false, both with the page title and the code
		// 289000.
		FrameLockTimer.record(title, 289000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogHelper.debug("Coder", "UnifyWebActivity.onResume.url=" + webView.getUrl());
		
		// When needRefresh is set, resume reloads the page once and clears the flag.
		if(needRefresh) {
			LogHelper.debug("Coder", "reload");
			webView.reload();
			needRefresh = false;
		}
		FrameLockTimer.record(title, 289000, false);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Only these four fields come back; defaultHostUrl keeps its built-in value even when
		// hostUrl is restored changed.
		serviceUrl = savedInstanceState.getString("serviceUrl");
		hostUrl = savedInstanceState.getString("hostUrl");
		stampCount = savedInstanceState.getInt("stampCount");
		carrier = savedInstanceState.getInt("carrier");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("serviceUrl", serviceUrl);
		outState.putString("hostUrl", hostUrl);
		outState.putInt("stampCount", stampCount);
		outState.putInt("carrier", carrier);
	}

	/** The share's answer (ErrorListener): its text told. */
	@Override
	public void onResult(int requestId, int errorCode, int statusCode, String result) {
		if (!TextUtils.isEmpty(result)) {
			showToast(result);
		}
	}

	/**
	 * The page's web content: a page's address ends its progress and is the current one; a link that
	 * carries a command ("cmd=", the intercept layer's) is not loaded, and is done by the page only when
	 * it comes from a page on the host of the address the page was opened with.
	 */
	static class UnifyWebViewClient extends WebViewClient {
		private final UnifyWebActivity activity;

		UnifyWebViewClient(UnifyWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String link) {
			// A command link is never loaded, since true is returned whether or not it runs.
			if (link.contains("?cmd=") || link.contains("&cmd=")) {
				// It runs only when the current page's host equals loadedUrl's host;
				// String.valueOf turns a null current URL into "null", whose parsed host is null,
				// so nothing runs then.
				String host = Uri.parse(activity.loadedUrl).getHost();
				if (host != null && host.equals(Uri.parse(String.valueOf(view.getUrl())).getHost())) {
					activity.showInterceptLayer(link);
				}
				return true;
			}
			// Other links load normally in this WebView.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String link) {
			// Records the last finished address in currentUrl and hides the progress bar.
			activity.currentUrl = link;
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	// The JS bridges (the BaseWebActivity$* files, whose constructors take the page) under the names this page registers.
	class SendSmsJSObject extends BaseWebActivity$SendSmsJSObject { SendSmsJSObject() { super(UnifyWebActivity.this); } }
	class DialNumber extends BaseWebActivity$DialNumber { DialNumber() { super(UnifyWebActivity.this); } }
	class Alipay extends BaseWebActivity$Alipay { Alipay() { super(UnifyWebActivity.this); } }
	class Wxpay extends BaseWebActivity$Wxpay { Wxpay() { super(UnifyWebActivity.this); } }
	class CmYYPay extends BaseWebActivity$CmYYPay { CmYYPay() { super(UnifyWebActivity.this); } }
	class QQPay extends BaseWebActivity$QQPay { QQPay() { super(UnifyWebActivity.this); } }
	class ConversationGame extends BaseWebActivity$ConversationGame { ConversationGame() { super(UnifyWebActivity.this); } }
	class JsForJump extends BaseWebActivity$JsForJump { JsForJump() { super(UnifyWebActivity.this); } }
	class AvatarUploader extends BaseWebActivity$AvatarUploader { AvatarUploader() { super(UnifyWebActivity.this); } }
	class JYVoice extends BaseWebActivity$JYVoice { JYVoice() { super(UnifyWebActivity.this); } }
	class JYImage extends BaseWebActivity$JYImage { JYImage() { super(UnifyWebActivity.this); } }
	class VerifyInfo extends BaseWebActivity$VerifyInfo { VerifyInfo() { super(UnifyWebActivity.this); } }
	class PreUrl extends BaseWebActivity$PreUrl { PreUrl() { super(UnifyWebActivity.this); } }
	class WebRegist extends BaseWebActivity$WebRegist { WebRegist() { super(UnifyWebActivity.this); } }
}
