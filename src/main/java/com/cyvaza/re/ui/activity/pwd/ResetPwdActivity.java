/*
 * Sets a new password after recovery. onCreate reads uid, hash and mobile from the intent, and
 * each of the two password fields gets a PasswordTextWatcher, the shared focus listener and a
 * clear button. On submit, initTitleBar checks that both fields are filled, equal and of the
 * allowed form, then submitPassword sends uid, hash and the new password with ResetCallback.
 * resetPassword, visible within the package, logs in with the mobile number and the new password.
 */
package com.cyvaza.re.ui.activity.pwd;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.re.R;
import com.cyvaza.re.remote.net.AccountRequest;
import com.cyvaza.re.remote.net.LoginRequest;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;

/**
 * @desc 重置密码
 */
public class ResetPwdActivity extends CommTitleActivity implements View.OnClickListener {
	EditText newPwd;
	ImageView clearNewPwd;
	EditText confirmPwd;
	ImageView clearConfirm;
	ImageView loadingIcon;
	TextView hintText;
	RelativeLayout submitButton;

	String newPassword;
	String confirmPassword;

	/**
	 * From the "uid" extra, 0 when absent; sent with the new password.
	 */
	private long uid;
	private String hash;
	/**
	 * Used by resetPassword to log in; when it is empty, no login is attempted.
	 */
	private String mobile;

	/**
	 * 输入框 焦点变化监听器
	 **/
	private View.OnFocusChangeListener focusListener = new ResetFocusListener(this);

	/**
	 * 标题栏
	 * */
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
		return View.inflate(this, R.layout.j_page_reset_pwd, null);
	}

	/**
	 * 正常加载界面
	 * */
	@Override
	protected void isAdvertShadeTransition() {
		newPwd = (EditText) findViewById(R.id.new_pwd);
		clearNewPwd = (ImageView) findViewById(R.id.clear_pwd);
		confirmPwd = (EditText) findViewById(R.id.confirm_pwd);
		clearConfirm = (ImageView) findViewById(R.id.clear_confirm_pwd);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		hintText = (TextView) findViewById(R.id.hint_text);
		submitButton = (RelativeLayout) findViewById(R.id.log_submit_btn);

		newPwd.addTextChangedListener(new PasswordTextWatcher(this, newPwd));
		newPwd.setOnFocusChangeListener(focusListener);
		clearNewPwd.setOnClickListener(this);
		confirmPwd.addTextChangedListener(new PasswordTextWatcher(this, confirmPwd));
		confirmPwd.setOnFocusChangeListener(focusListener);
		clearConfirm.setOnClickListener(this);

		// 给 修改密码按钮设置 点击监听器 事件
		submitButton.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_submit_btn:
			// initTitleBar reads both fields again itself, so these reads only set the same values
			// early.
			newPassword = newPwd.getText().toString();
			confirmPassword = confirmPwd.getText().toString();
			initTitleBar();
			break;
		case R.id.clear_pwd:
			newPwd.setText("");
			clearNewPwd.setVisibility(View.GONE);
			break;
		case R.id.clear_confirm_pwd:
			confirmPwd.setText("");
			clearConfirm.setVisibility(View.GONE);
			break;
		}
	}

	/** 校验输入的密码 */
	private void initTitleBar() {
		// The checks run in order and stop at the first failure, each with its own toast: empty
		// new password, empty confirmation, mismatch, then the allowed form.
		newPassword = newPwd.getText().toString();
		confirmPassword = confirmPwd.getText().toString();
		// 判断新密码和确认密码是否为空
		if (TextUtils.isEmpty(newPassword)) {
			Toast.makeText(this, R.string.j_register_step_01_card3_password2, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(confirmPassword)) {
			Toast.makeText(this, R.string.j_find_password_msg_hasnull, Toast.LENGTH_LONG).show();
		} else if (!newPassword.equals(confirmPassword)) { // 判断新密码和确认密码是否相等
			Toast.makeText(this, R.string.j_find_password_msg_notequal, Toast.LENGTH_LONG).show();
		} else {
			// Only 6 to 20 ASCII letters or digits pass: "abc123" is accepted, "abc12" is too
			// short, and "abc_123" has a character outside the set.
			if (newPassword.matches("[a-zA-Z0-9]{6,20}")) {
				submitPassword();
			} else {
				Toast.makeText(this, R.string.j_prompt_psw_tips2, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void submitPassword() {
		// Progress is shown before the request goes out; ResetCallback gets this activity to
		// handle the reply.
		loadingIcon.setVisibility(View.VISIBLE);
		hintText.setText(R.string.j_connecting);

		AccountRequest request = new AccountRequest(this);
		request.submitNewPassword(new ResetCallback(this), uid, hash, newPassword);
	}

	final void resetPassword() {
		// Needs both mobile and newPassword, otherwise it returns without logging in; newPassword
		// holds the value read on the last submit.
		if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(newPassword)) {
			LoginRequest loginRequest = new LoginRequest(this, new ResetPasswordCallback(this));
			loginRequest.login(mobile, newPassword);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so that the fields are set before any base-class
		// setup runs.
		uid = this.getIntent().getLongExtra("uid", 0);
		hash = this.getIntent().getStringExtra("hash");
		mobile = this.getIntent().getStringExtra("mobile");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.gif_change_psw_page_load), 137000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.gif_change_psw_page_load), 137000, false);
	}

	/** 显示加载动画 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Restarts the loading animation on each focus change; the cast assumes the icon's
		// drawable is an AnimationDrawable.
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
