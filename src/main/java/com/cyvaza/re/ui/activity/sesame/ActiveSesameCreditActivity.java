/*
 * Collects a mobile number and sends a sesame "addzmxy" bind request. A separate "zmxyback"
 * request posts an authorization's params and sign back. initContent gets the credit SDK's
 * CreditApp instance and wires a text watcher on the input field plus click handling for the clear
 * icon and the R.id.active button. onClick either clears the field or binds the trimmed number.
 * Both requests show a loading dialog, carry the session uid and are queued through AppConfig,
 * with ZmxyBindCallback and ZmxyCallback as receivers. onActivityResult forwards results to
 * CreditApp, and onDestroy releases it.
 */
package com.cyvaza.re.ui.activity.sesame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.cyvaza.j_libs.net.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.ZmxyBindRequest;
import com.cyvaza.re.net.request.ZmxyCallbackRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝-芝麻授权
 */
public class ActiveSesameCreditActivity extends CommTitleActivity implements
		View.OnClickListener {

	private View rootView;
	CreditApp creditApp;
	private EditText inputField;
	ImageView clearIcon;

	/**
	 * 提交授权信息
	 */
	private void submitAuth(final Context context, Bundle params) {
		// Both start as null and keep that value only if encoding throws. UTF-8 is a charset every
		// Java platform must support.
		String param = null;
		String sign = null;
		try {
			// Each value is URL-encoded as UTF-8 before being added as a request parameter.
			param = URLEncoder.encode(params.getString("params"), "UTF-8");
			sign = URLEncoder.encode(params.getString("sign"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DialogUtil.showLoading(context);
	// The callback is given both this activity and the context passed in, and the same context
	// also shows the loading dialog.
	ZmxyCallbackRequest cf=new ZmxyCallbackRequest(context, new ZmxyCallback(this, context));
		cf.addParam("action", "sesame");
		cf.addParam("fun", "zmxyback");
		cf.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		// This request always reports authResult as "success"; only params and sign vary.
		cf.addParam("authResult", "success");
		cf.addParam("params", param);
		cf.addParam("sign", sign);
		// The request is not sent directly; it is handed to the shared AppConfig request queue.
		AppConfig.getInstance().addRequest(cf);

	}

	/**
	 * 绑定手机号
	 */
	private void bindMobile(Context context, String mobile) {
		// Only the exact empty string is rejected. onClick trims first, so input of "   " becomes
		// "" and gets the toast instead of a request.
		if ("".equals(mobile)) {
			ToastUtil.show("请输入手机号码", false);
		} else {
			DialogUtil.showLoading(context);
			ZmxyBindRequest cf = new ZmxyBindRequest(context,
					new ZmxyBindCallback(this, context));
			cf.addParam("action", "sesame");
			cf.addParam("fun", "addzmxy");
			cf.addParam("uid", String.valueOf(UserSession.getInstance().uid));
			cf.addParam("mobile", mobile);
			AppConfig.getInstance().addRequest(cf);
		}
	}

	private void initTitleBar() {
		// Uses the application context rather than the activity for the SDK instance.
		creditApp = CreditApp.getOrCreateInstance(this.getApplicationContext());
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.zmxy_auth);
	}

	@Override
	protected void setupTitleButtons(TextView mButton1, ImageView mButton2) {
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		rootView = View.inflate(this, R.layout.sp_active_zmxy, null);
		return rootView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		initTitleBar();
		inputField = (EditText) rootView.findViewById(R.id.inputfield);
		clearIcon = (ImageView) rootView.findViewById(R.id.clear_text);
		Button clearText = (Button) rootView.findViewById(R.id.active);
		inputField.addTextChangedListener(new InputTextWatcher(this));
		clearIcon.setOnClickListener(this);
		// The R.id.active button, held here in a local named clearText, triggers binding through
		// onClick.
		clearText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to CreditApp first and then to the base class.
		CreditApp.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_text:
			inputField.getText().clear();
			break;
		case R.id.active:
			StatisticsUtil.trackClickRes(280000, 2131427914);
			// Uses the inherited context2 and the trimmed field text.
			bindMobile(context2, inputField.getText().toString().trim());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Exit is recorded here in onDestroy with true, while entry is recorded in onResume with
		// false, both under 280000.
		StatisticsUtil.trackPageRes(R.string.pv_zhimaxinyong_shouquan, 280000, true);
		// Releases the SDK instance obtained in initTitleBar before the base class tears down.
		CreditApp.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		StatisticsUtil.trackPageRes(R.string.pv_zhimaxinyong_shouquan, 280000, false);
		super.onResume();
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
