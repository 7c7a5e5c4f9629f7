/*
 * Opens a feedback web page in a WebView, using a URL signed for the current user that also
 * carries a URL-encoded report of the app and device. onCreate first reads the user from
 * UserSession, then lets the parent build the page, whose set-up finds the WebView; only after
 * that does it configure the WebView and load the address from initTitleBar. initTitleBar adds the
 * same rh and ch values as the about page and appends the output of buildDeviceInfo as fd_memo.
 * Both title buttons are hidden, and page views go to StatisticsUtil under 174000.
 */
package com.cyvaza.re.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends CommTitleActivity {
    private UserInfo userInfo;
    private WebView webView;

    @Override
    protected String getTitleString() {
        return getString(2131428802);
    }

    @Override
    protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903069, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * 拼接反馈页面地址及签名参数
     */
    protected String initTitleBar() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://mobile-app-service.dating.example/");
        urlBuilder.append("mobile_service.php?");
        urlBuilder.append("mt=android_h");
        urlBuilder.append("&file=feedback");
        urlBuilder.append("&noback=1");

        // rh签名
        String accountHash = new HashEncoder().hash(userInfo.account.toLowerCase().getBytes());
        String credentialHash = new HashEncoder().hash(userInfo.credential.getBytes());
        String sgin = "YOUR_SIGN_SALT" + accountHash.toLowerCase() + credentialHash.toLowerCase();
        String rhGin = new HashEncoder().hash(sgin.getBytes()).toLowerCase();

        // 用户ID加密
        String id = String.valueOf(userInfo.userId);
        String encodeId = ChannelEncoder.encode(id);

        urlBuilder.append("&rh=" + rhGin);
        urlBuilder.append("&ch=" + encodeId);
        urlBuilder.append("&channel_id=" + ProfileNavigator.getChannelId());
        urlBuilder.append("&client_id=" + ProfileNavigator.getClientId());
        // The fd_memo key is written before its value; if encoding fails, the catch leaves the
        // value empty and the URL is still returned.
        urlBuilder.append("&fd_memo=");
        try {
            urlBuilder.append(buildDeviceInfo());
        } catch (UnsupportedEncodingException e) {
        }
        return urlBuilder.toString();
    }

    /**
     * 收集应用及设备信息，URL编码后返回
     */
    protected String buildDeviceInfo() throws UnsupportedEncodingException {
        // Each entry is "name:value\n"; all but the two version lines start with a space.
        StringBuilder deviceInfoBuilder = new StringBuilder();

        Context ctx = getApplicationContext();
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Version lines are added only when the package lookup succeeds; a
            // NameNotFoundException skips both, and the rest of the report is still built.
            if (info != null) {
                deviceInfoBuilder.append("Application Version Name:" + ProfileNavigator.getVersionName() + "\n");
                deviceInfoBuilder.append("Application Version Code:" + info.versionCode + "\n");
            }
        } catch (NameNotFoundException e) {
        }
        TelephonyManager systemService = (TelephonyManager) ctx.getSystemService(TELEPHONY_SERVICE);
        deviceInfoBuilder.append(" IMEI:" + systemService.getDeviceId() + "\n");
        deviceInfoBuilder.append(" MODEL:" + Build.MODEL + "\n");
        deviceInfoBuilder.append(" VERSION.SDK:" + Build.VERSION.SDK + "\n");
        deviceInfoBuilder.append(" VERSION.RELEASE:" + Build.VERSION.RELEASE + "\n");

        // Every declared field of Build is read as a static with get(null), so MODEL appears twice
        // in the report; a field that can't be read is skipped on its own without stopping the
        // loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfoBuilder.append(" " + field.getName() + ":" + field.get(null) + "\n");
            } catch (Exception e) {
            }
        }
        // UTF-8 form encoding turns the whole report into one query value, e.g. " MODEL:X\n"
        // becomes "+MODEL%3AX%0A", so its colons, spaces and newlines can't split the URL.
        return URLEncoder.encode(deviceInfoBuilder.toString(), "UTF-8");
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        // Read before anything else, since initTitleBar below dereferences userInfo to build the
        // URL.
        userInfo = UserSession.getUserInfo();
        super.onCreate(savedInstanceState);

        // webView is found in isAdvertShadeTransition, which must have run by this point, so
        // configuration comes after super.onCreate.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        ProfileNavigator.configureWebView(webView);
        webView.setInitialScale(0);

        // The jy-p value travels as a request header on this load, not as a query parameter.
        Map<String, String> jyPHeader = new HashMap<String, String>();
        jyPHeader.put("jy-p", ProfileNavigator.getJyPHeader());
        webView.loadUrl(initTitleBar(), jyPHeader);

        webView.setWebViewClient(new FeedbackWebViewClient(FeedbackActivity.this));
        webView.setWebChromeClient(new FeedbackWebChromeClient(FeedbackActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(2131427990), 174000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(2131427990), 174000, false);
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
