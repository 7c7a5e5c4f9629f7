/*
 * Collects email, password and nickname for sign-up and checks them before asking the server about
 * the email. initViews finds the views and sets up the suggestion dropdown and the loading
 * animation; onActivityCreated then binds watchers and listeners to those views. checkInput
 * validates the email, password and nickname fields, not the EditText contents, in a fixed order.
 * Only when all checks pass does submitEmailRegister block the button and call
 * RegisterRequest.checkEmail with EmailRegisterCallback. The host must be RegisterActivity, which
 * holds this fragment as a page listener from onCreate to onDestroy.
 */
package com.cyvaza.re.ui.fragment.register;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.api.RegisterRequest;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.register.RegisterActivity;
import com.cyvaza.re.ui.adapter.AccountListAdapter;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * <p>Fragment 注册（邮箱）</p>
 */
public class RegisterEmailFragment extends BaseFragment implements ActivityCallback {

	/** 邮箱 */
	EditText emailEdit;
	/** 密码 */
	EditText passwordEdit;
	/** 昵称 */
	EditText nicknameEdit;
	/** 清除邮箱 */
	ImageView clearEmailButton;
	/** 清除密码 */
	ImageView clearPasswordButton;
	/** 清除昵称 */
	ImageView clearNicknameButton;
	/** 注册按钮 */
	RelativeLayout submitLayout;
	/** 加载刷新 */
	ImageView loadingImage;
	/** 提示信息 */
	TextView tipText;
	/** 帮助 */
	private TextView helpText;
	/** 邮箱 */
	String email;
	/** 密码 */
	String password;
	/** 昵称 */
	String nickname;

	ListView suggestionList;
	AccountListAdapter suggestionAdapter;
	AnimationDrawable loadingAnimation;
	ArrayList<String> suggestions = new ArrayList<String>();
	ArrayList<String> history = new ArrayList<String>();

	/*
	 * 界面控件事件绑定
	 */
	private void bindListeners() {
		final RegisterEmailFragment f = this;
		emailEdit.addTextChangedListener(new EmailTextWatcher(this, emailEdit));
		// One shared focus listener instance, and below one click listener, serve all three fields
		// and the buttons.
		emailEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.addTextChangedListener(new EmailTextWatcher(this, passwordEdit));
		passwordEdit.setOnFocusChangeListener(focusListener);
		nicknameEdit.addTextChangedListener(new EmailTextWatcher(this, nicknameEdit));
		nicknameEdit.setOnFocusChangeListener(focusListener);
		clearEmailButton.setOnClickListener(clickListener);
		clearPasswordButton.setOnClickListener(clickListener);
		clearNicknameButton.setOnClickListener(clickListener);
		submitLayout.setOnClickListener(clickListener);
		tipText = (TextView) f.findView(R.id.custom_progress_text);
		submitLayout.setClickable(true);
		// The button is clickable but disabled, so it ignores taps until something calls
		// setEnabled(true).
		submitLayout.setEnabled(false);
		helpText.setOnClickListener(clickListener);
		nicknameEdit.setOnEditorActionListener(new EmailEditorActionListener(f));
	}

	Handler handler = new EmailHandler(this);

	/*
	 * 校验输入信息
	 */
	final void checkInput() {
		// The spinner and loading text show first. Every failing branch below hides the spinner
		// and restores the submit text, so only the success path leaves them in the loading state.
		loadingImage.setVisibility(View.VISIBLE);
		tipText.setText(R.string.loading);
		// Empty checks come before format checks, so a blank field gets the empty toast rather
		// than a format one.
		if (TextUtils.isEmpty(email)) {
			ToastUtil.show(R.string.register_email_empty, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show(R.string.register_password_empty, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (TextUtils.isEmpty(nickname)) {
			ToastUtil.show(R.string.register_nickname_empty, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		}else if (!email.matches("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,}")) {
			ToastUtil.show(R.string.register_error_email, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (email.length() > 30
				|| email.length() < 7) {
			ToastUtil.show(R.string.register_error_email_length, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (!password.matches("[a-zA-Z0-9]{6,20}")) {
			ToastUtil.show(R.string.register_error_password_length, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else {
			try {
				// The limit is counted in GB2312 bytes, where a Chinese character takes two bytes
				// and ASCII takes one. So 20 letters or 10 Chinese characters pass, but 11 Chinese
				// characters (22 bytes) fail. If the charset is unavailable, the exception is
				// swallowed and submission goes ahead.
				if (nickname.getBytes("GB2312").length > 20) {
					ToastUtil.show(R.string.register_error_nickame_length, false);
					loadingImage.setVisibility(View.GONE);
					tipText.setText(R.string.submit);
					return;
				}
			} catch (UnsupportedEncodingException e) {
			}
			submitEmailRegister();
		}
	}
	
	private View.OnFocusChangeListener focusListener = new EmailFocusListener(this);
	
	private View.OnClickListener clickListener = new EmailClickListener(this);

	/*
	 * 提交邮箱注册
	 */
	private void submitEmailRegister() {
		// Turned off before the request so further taps cannot start a second email check while
		// this one is pending.
		submitLayout.setClickable(false);
		RegisterRequest request = new RegisterRequest(getActivity());
		request.checkEmail(email, new EmailRegisterCallback(this));
	}

	@Override
	public void onPageSelected(int position) {
		// The focusable flags are set first, because requestFocus does nothing on a view that
		// cannot take focus.
		emailEdit.setFocusable(true);
		emailEdit.setFocusableInTouchMode(true);
		emailEdit.requestFocus();
	}

	@Override
	protected void initViews() {
		emailEdit = (EditText) findView(R.id.edit_email);
		passwordEdit = (EditText) findView(R.id.edit_password);
		nicknameEdit = (EditText) findView(R.id.edit_nickname);
		submitLayout = (RelativeLayout) findView(R.id.submit_layout);
		loadingImage = (ImageView) findView(R.id.custom_progress_image);
		// The cast needs the progress image's drawable to be an AnimationDrawable. post defers the
		// runnable to the UI thread queue, to run once the view is attached.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingImage.post(new EmailAnimationRunnable(this));
		tipText = (TextView) findView(R.id.custom_progress_text);
		helpText = (TextView) findView(R.id.register_help);

		clearEmailButton = (ImageView) findView(R.id.clear_email_button);
		clearPasswordButton = (ImageView) findView(R.id.clear_password_button);
		clearNicknameButton = (ImageView) findView(R.id.clear_name_button);

		suggestionList = (ListView) findView(R.id.list_email_suggestion);
		// The suggestion dropdown uses its own row layout, and picks are handled by
		// EmailSuggestionItemClickListener.
		suggestionAdapter = new AccountListAdapter(getActivity(),
				R.layout.dropdown_email_item);
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList
				.setOnItemClickListener(new EmailSuggestionItemClickListener(this));
	}

	@Override
	protected View createContentView() {
		return View.inflate(getActivity(), R.layout.register_email, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindListeners dereferences every view found in initViews, so those views must exist by
		// this point.
		bindListeners();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast requires RegisterActivity as host; removal in onDestroy uses the same cast.
		super.onCreate(savedInstanceState);
		((RegisterActivity) getBaseActivity()).addPageListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		((RegisterActivity) getBaseActivity()).removePageListener(this);
	}
}
