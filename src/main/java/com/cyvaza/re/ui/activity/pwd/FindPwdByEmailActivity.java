/*
 * Lets a user request a password reset by email. Setup attaches a text watcher and a focus
 * listener to the email field and starts with the submit button disabled. onClick checks the
 * address with a regular expression and, when it matches, initTitleBar sends the reset request
 * through AccountRequest with EmailCallback. The loading icon and hint text show progress and
 * revert when the check fails.
 */
package com.cyvaza.re.ui.activity.pwd;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.remote.net.AccountRequest;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 邮箱查找登录密码
 */
public class FindPwdByEmailActivity extends CommTitleActivity implements View.OnClickListener {
	EditText emailInput;
	ImageView clearButton;
	ImageView loadingIcon;
	TextView hintText;
	RelativeLayout submitButton;
	String email;
	/**
	 * 邮箱输入框 文本变化监听器
	 **/
	private TextWatcher textWatcher = new EmailTextWatcher(this);
	/**
	 * 输入框 焦点变化监听器
	 **/
	private View.OnFocusChangeListener focusListener = new EmailFocusListener(this);

	@Override
	protected String getTitleString() {
		return getString(R.string.j_find_password);
	}

	@Override
	protected void setupTitleButtons(TextView left, ImageView right) {
		right.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.j_page_find_pwd_email, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		emailInput = (EditText) findViewById(R.id.input_email);
		clearButton = (ImageView) findViewById(R.id.clear_text);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		hintText = (TextView) findViewById(R.id.hint_text);
		submitButton = (RelativeLayout) findViewById(R.id.log_submit_btn);

		// 给邮箱输入框增加 监听器
		emailInput.addTextChangedListener(textWatcher);
		emailInput.setOnFocusChangeListener(focusListener);
		// 给清空按钮设置 点击监听器 事件
		clearButton.setOnClickListener(this);
		// 给 修改密码按钮设置 点击监听器 事件
		submitButton.setOnClickListener(this);
		// Submit starts disabled, and onClick ignores it while it stays disabled.
		submitButton.setEnabled(false);

		emailInput.setOnEditorActionListener(new EmailEditorAction(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_text:
			emailInput.requestFocus();
			emailInput.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.log_submit_btn:
			// The loading state is shown before validation and undone in the else branch, so a bad
			// address returns the form to its idle look.
			if (submitButton.isEnabled()) {
				loadingIcon.setVisibility(View.VISIBLE);
				hintText.setText(R.string.j_connecting);
				email = emailInput.getText().toString();
				if (isValidEmail(email)) {
					initTitleBar();
				} else {
					loadingIcon.setVisibility(View.GONE);
					hintText.setText(R.string.j_getpass_getpass);
					ToastUtil.show(R.string.j_send_findpwdmail_fail4, false);
				}
			}
			break;
		}
	}

	/**
	 * Sends the address that onClick stored in email; EmailCallback handles the reply.
	 */
	private void initTitleBar() {
		AccountRequest request = new AccountRequest(this);
		request.requestEmailReset(new EmailCallback(this), email);
	}

	private boolean isValidEmail(String email) {
		Pattern p = Pattern.compile("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,}", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.gif_email_psw_page_load), 136000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.gif_email_psw_page_load), 136000, false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The cast assumes the loading icon's drawable is an AnimationDrawable; a running
			// animation is stopped first so start begins again from the first frame.
			AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.start();
		}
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
