/*
 * Lets a user recover a password by SMS. The phone and code fields share one focus listener and
 * each gets its own PhoneTextWatcher, while both the get-code and submit buttons start disabled.
 * The get-code button makes initTitleBar request an SMS code for the number. Submit runs
 * verifyPhone, which checks the number and then lets checkCode send the phone and verifyCode to
 * the server. validCodeReceiver listens for the find-password code broadcast from onCreate until
 * onDestroy.
 */
package com.cyvaza.re.ui.activity.pwd;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.remote.net.AccountRequest;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 短信找回密码
 */
public class FindPwdByPhoneActivity extends CommTitleActivity implements View.OnClickListener {
	EditText phoneInput;
	ImageView clearPhone;
	EditText codeInput;
	TextView getCodeButton;
	ImageView loadingIcon;
	TextView hintText;
	RelativeLayout submitButton;
	String phone;
	String verifyCode;
	Account account;
	boolean isCounting = false;
	private View.OnFocusChangeListener focusListener = new PhoneFocusListener(this);

	@Override
	protected String getTitleString() {
		return getString(R.string.j_find_password_msg02);
	}

	@Override
	protected void setupTitleButtons(TextView left, ImageView right) {
		right.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.j_page_find_pwd_phone, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		phoneInput = (EditText) findViewById(R.id.input_phone);
		clearPhone = (ImageView) findViewById(R.id.clear_phone);
		codeInput = (EditText) findViewById(R.id.input_code);
		getCodeButton = (TextView) findViewById(R.id.get_code_btn);
		// The get-code button starts disabled, like submit below.
		getCodeButton.setEnabled(false);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		hintText = (TextView) findViewById(R.id.hint_text);
		submitButton = (RelativeLayout) findViewById(R.id.log_submit_btn);

		// 给手机号输入框增加 监听器
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this, phoneInput));
		phoneInput.setOnFocusChangeListener(focusListener);
		clearPhone.setOnClickListener(this);

		codeInput.setOnFocusChangeListener(focusListener);
		codeInput.addTextChangedListener(new PhoneTextWatcher(this, codeInput));

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		submitButton.setEnabled(false);

		codeInput.setOnEditorActionListener(new PhoneEditorAction(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_phone:
			phoneInput.requestFocus();
			phoneInput.setText("");
			clearPhone.setVisibility(View.GONE);
			break;
		case R.id.get_code_btn:
			initTitleBar();
			break;
		case R.id.log_submit_btn:
			if (submitButton.isEnabled()) {
				verifyPhone();
			}
			break;
		}
	}

	/** 给服务器端请求获取一个手机验证码 */
	private void initTitleBar() {
		// An empty number shows a toast and sends nothing; otherwise a loading dialog stays up
		// while PhoneSendCallback waits for the reply.
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(R.string.j_sended_code_msg04, false);
		} else {
			DialogUtil.showLoadingMessage(this, R.string.loading_data_str);

			AccountRequest request = new AccountRequest(this);
			request.requestSmsCode(new PhoneSendCallback(this), phone);
		}
	}

	private void verifyPhone() {
		// The loading state is shown first and reverted on each failing branch; only a non-empty
		// number that passes isValidPhone reaches checkCode.
		loadingIcon.setVisibility(View.VISIBLE);
		hintText.setText(R.string.j_connecting);
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(R.string.j_sended_code_msg04, false);
			loadingIcon.setVisibility(View.GONE);
			hintText.setText(R.string.j_getpass_getpass);
		} else if (isValidPhone(phone)) {
			checkCode();
		} else {
			loadingIcon.setVisibility(View.GONE);
			hintText.setText(R.string.j_getpass_getpass);
			ToastUtil.show(R.string.j_send_findpwdsms_fail4, false);
		}
	}

	private void checkCode() {
		AccountRequest request = new AccountRequest(this);
		// Sends the verifyCode field as it stands; PhoneVerifyCallback handles the reply.
		request.verifySmsCode(new PhoneVerifyCallback(this), phone, verifyCode);
	}

	private boolean isValidPhone(String phone) {
		// Requires exactly 11 characters: a 1, one character from the class [3|4|5|8], then nine
		// digits. Example: "13812345678" matches, and "12812345678" fails on the second character.
		Pattern p = Pattern.compile("^1[3|4|5|8][0-9]\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
	 * activity's whole lifetime, including while it is paused.
	 */
	private BroadcastReceiver validCodeReceiver = new PhoneReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 通过BroadcastReceiver获取验证码
		IntentFilter inf = new IntentFilter();
		inf.addAction("com.cyvaza.action.validcode.findpwd");
		// Only the single find-password code action is received.
		registerReceiver(validCodeReceiver, inf);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in onCreate; the two
		// calls must stay paired.
		unregisterReceiver(validCodeReceiver);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.gif_phone_psw_page_load), 135000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.gif_phone_psw_page_load), 135000, false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Restarts the loading animation on every focus change, whether focus is gained or lost;
		// the cast assumes the icon holds an AnimationDrawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		animationDrawable.start();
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
