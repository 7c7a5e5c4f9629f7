/*
 * Binds a phone number to the signed-in user. Content setup reads "pageNumber" from the intent,
 * prefills the phone box from the SIM line number when it yields 11 characters, disables the
 * submit layout, wires click and text listeners, and registers a receiver for the bind-mobile
 * valid-code broadcast. The send button sends a BindCheckRequest. sendValidCode, validateAndBind
 * and requestBind send the code and add requests, each with action "mobilebang", the session uid
 * and the session token. Back returns the static bindSucceeded flag to the caller.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.http.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.network.request.BindAddRequest;
import com.cyvaza.re.network.request.BindCheckRequest;
import com.cyvaza.re.network.request.SendCodeRequest;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.ui.activity.CommTitleActivity;

/**
 * 绑定手机
 * 
 */
public class TaskBindMobileActivity extends CommTitleActivity implements View.OnClickListener {
	EditText phoneEdit;
	ImageView clearPhoneButton;
	EditText codeEdit;
	ImageView clearCodeButton;
	TextView sendCodeButton;
	RelativeLayout submitLayout;
	TextView statusText;
	ImageView loadingIcon;
	/**
	 * validateAndBind checks these two fields, not the edit boxes directly.
	 */
	String phoneNumber;
	String verifyCode;

	private View contentView;

	/**
	 * Defaults to -1 when the intent lacks it, and is sent back as the result code on back press.
	 */
	int pageNumber;
	Account validCodeBean;

	/**
	 * Static, so one value is shared by every instance and outlives each page; back press reports
	 * whatever it holds.
	 */
	static boolean bindSucceeded = false;

	boolean isSending = false;

	/**
	 * The receiver registered here is unregistered in onDestroy, so the two calls must stay
	 * paired.
	 */
	private void setupListeners() {
		phoneEdit.addTextChangedListener(new MobileTextWatcher(this, phoneEdit));
		codeEdit.addTextChangedListener(new MobileTextWatcher(this, codeEdit));

		clearPhoneButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.action.validcode.bindmobile");
		registerReceiver(bindReceiver, filter);
	}

	/**
	 * Shows the loading view before asking the server to check the bind status with fun
	 * "checkbang"; BindCheckListener handles the reply.
	 */
	private void checkBindStatus() {
		showDefaultLoading();
		BindCheckRequest request = new BindCheckRequest(this, new BindCheckListener(this));
		request.addParam("action", "mobilebang");
		request.addParam("fun", "checkbang");
		request.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().addRequest(request);
	}

	/**
	 * Reads the edit box itself, with a local variable that hides the field of the same name. An
	 * empty box shows one toast, a length other than 11 shows another, and only a passing number
	 * opens the loading dialog and sends it as "phoneid".
	 */
	final void sendValidCode() {
		String phoneNumber = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.showToast(2131428224, false);
		} else if (!isValidPhone(phoneNumber)) {
			ToastUtil.showToast(2131428200, false);
		} else {
			DialogUtil.showLoading(this, 2131428150);

			SendCodeRequest request = new SendCodeRequest(this, new SendCodeListener(this));
			request.addParam("action", "mobilebang");
			request.addParam("fun", "sendmsg");
			request.addParam("uid", String.valueOf(UserSession.getInstance().uid));
			request.addParam("phoneid", phoneNumber);
			request.addParam("token", UserSession.getToken());
			AppConfig.getInstance().addRequest(request);
		}
	}

	private BroadcastReceiver bindReceiver = new BindSmsReceiver(this);

	@Override
	protected String getTitleString() {
		return getString(2131428946);
	}

	@Override
	protected void setupTitleButtons(TextView moreButton, ImageView moreImage) {
		moreImage.setVisibility(View.GONE);
	}

	/**
	 * Only the length is tested, so any 11 characters pass, digits or not.
	 */
	protected boolean isValidPhone(String phoneNumber) {
		return !(phoneNumber == null || phoneNumber.equals("") || phoneNumber.length() != 11);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		contentView = View.inflate(this, 2130903145, null);
		return contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		pageNumber = getIntent().getIntExtra("pageNumber", -1);

		phoneEdit = (EditText) findViewById(R.id.bind_mobile_edit);
		clearPhoneButton = (ImageView) findViewById(R.id.bind_mobile_clear_button);
		codeEdit = (EditText) findViewById(R.id.bind_valid_code_edit);
		clearCodeButton = (ImageView) findViewById(R.id.bind_valid_code_clear_button);
		sendCodeButton = (TextView) findViewById(R.id.bind_valid_send_button);
		submitLayout = (RelativeLayout) findViewById(R.id.bind_mobile_submit_layout);
		statusText = (TextView) findViewById(R.id.bind_mobile_status_text);
		loadingIcon = (ImageView) findViewById(R.id.bind_mobile_loading_icon);

		// getLine1Number may return null. A longer value keeps its last 11 characters, so
		// "+8612345678901" becomes "12345678901".
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		String PhoneNumber = telephonyManager.getLine1Number();
		Logger.d("Coder", "PhoneNumber:" + PhoneNumber);
		if (PhoneNumber != null && PhoneNumber.length() >= 11) {
			PhoneNumber = PhoneNumber.subSequence(PhoneNumber.length() - 11, PhoneNumber.length()).toString();
			Logger.d("Coder", "PhoneNumber11:" + PhoneNumber);
			// After the cut the string is exactly 11 characters long, so this check passes
			// whenever it is reached.
			if (isValidPhone(PhoneNumber)) {
				phoneEdit.setText(PhoneNumber);
			}
		}
		// 如果手机号码框中手机号码不是11位，则获取验证码按钮不可点击；
		if (phoneEdit.getEditableText().toString() == null || phoneEdit.getEditableText().toString().length() != 11) {
			sendCodeButton.setEnabled(false);
		} else {
			sendCodeButton.setEnabled(true);
		}
		// 完成按钮不可点
		submitLayout.setEnabled(false);

		setupListeners();
	}

	@Override
	public void onBackPressed() {
		// The result code is pageNumber rather than a standard result, and TaskCenterActivity
		// matches it against its bindResultCode.
		Intent intent = new Intent();
		Logger.d("Coder", "isBindSucceed:onBackPressed:" + bindSucceeded);
		intent.putExtra("isBindSucceed", bindSucceeded);
		setResult(this.pageNumber, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_mobile_clear_button:
			StatisticsUtil.trackEvent(206000,
					2131427731);
			phoneEdit.setText("");
			clearPhoneButton.setVisibility(View.GONE);
			break;

		case R.id.bind_valid_code_clear_button:
			StatisticsUtil.trackEvent(206000,
					2131427732);
			codeEdit.setText("");
			clearCodeButton.setVisibility(View.GONE);
			break;

		// This button runs the bind-status check, not sendValidCode.
		case R.id.bind_valid_send_button:
			StatisticsUtil.trackEvent(206000,
					2131427733);
			checkBindStatus();
			break;

		case R.id.bind_mobile_submit_layout:
			StatisticsUtil.trackEvent(206000,
					2131427734);
			// The layout starts disabled in isAdvertShadeTransition, and clicks act only while it
			// is enabled.
			if (submitLayout.isEnabled()) {
				validateAndBind();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order: empty phone, empty code, phone length not 11, then a code that is not
	 * exactly five digits. "12345" passes while "1234" fails. Each failure hides the spinner and
	 * resets the status text, and only a full pass sends the request.
	 */
	private void validateAndBind() {
		loadingIcon.setVisibility(View.VISIBLE);
		statusText.setText(2131428951);

		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.showToast(2131428224, false);
			loadingIcon.setVisibility(View.GONE);
			statusText.setText(2131428950);
		} else if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.showToast(2131428227, false);
			loadingIcon.setVisibility(View.GONE);
			statusText.setText(2131428950);
		} else if (phoneNumber.length() != 11) {
			ToastUtil.showToast(2131428954, false);
			loadingIcon.setVisibility(View.GONE);
			statusText.setText(2131428950);
		} else if (!verifyCode.matches("^\\d{5}$")) {
			ToastUtil.showToast(2131428955, false);
			loadingIcon.setVisibility(View.GONE);
			statusText.setText(2131428950);
		} else {
			requestBind();
		}
	}

	/**
	 * Sends fun "addbang" with the phone and code fields; BindAddListener handles the reply.
	 */
	private void requestBind() {
		BindAddRequest request = new BindAddRequest(this, new BindAddListener(this));
		request.addParam("action", "mobilebang");
		request.addParam("fun", "addbang");
		request.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		request.addParam("phoneid", phoneNumber);
		request.addParam("code", verifyCode);
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().addRequest(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSending = false;

		// Drops this page's validCodeBean from ValidCodeService.
		ValidCodeService.removeBean(validCodeBean);

		unregisterReceiver(bindReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The same two ids are sent on pause and resume, with true on pause and false on resume.
		StatisticsUtil.track(2131428010, 206000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.track(2131428010, 206000, false);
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
