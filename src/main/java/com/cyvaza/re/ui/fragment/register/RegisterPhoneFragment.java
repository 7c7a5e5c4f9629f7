/*
 * Phone sign-up page: the user requests an SMS code, then enters it along with a password and
 * nickname. requestValidCode sends the typed number through RegisterRequest.sendValidCode.
 * submitPhoneRegister validates the cached phone, code, password and nickname fields in a fixed
 * order. On success it does not call the server; it opens the next screen through ActivityRouter
 * with every value as an Intent extra. A receiver for the code action is registered in
 * onActivityCreated and removed in onDestroy, where validCodeInfo is also handed to
 * ValidCodeService.removeBean.
 */
package com.cyvaza.re.ui.fragment.register;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.net.api.RegisterRequest;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.register.RegisterActivity;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

import java.io.UnsupportedEncodingException;

/**
 * <p>Fragment 注册（手机）</p>
 */
public class RegisterPhoneFragment extends BaseFragment implements ActivityCallback {

	/** 手机 */
	EditText phoneEdit;
	/** 验证码 */
	EditText validCodeEdit;
	/** 密码 */
	EditText passwordEdit;
	/** 昵称 */
	EditText nicknameEdit;
	/** 获取验证码 */
	TextView requestCodeButton;
	/** 清除手机 */
	ImageView clearPhoneButton;
	/** 清除验证 */
	ImageView clearValidCodeButton;
	/** 清除密码 */
	ImageView clearPasswordButton;
	/** 注册按钮 */
	RelativeLayout submitLayout;
	/** 帮助 */
	private TextView helpText;
	/** 加载刷新 */
	ImageView loadingImage;
	/** 提示信息 */
	TextView tipText;
	/** 手机号码 */
	String phone;
	/** 验证码 */
	String validCode;
	/** 密码 */
	String password;
	/** 昵称 */
	String nickname;

	ScrollView scrollView;
	AnimationDrawable loadingAnimation;
	/** 验证码短信信息 */
	Account validCodeInfo;

	
	/**
	 * One shared focus listener and one click listener serve every field and button bound below.
	 */
	private View.OnFocusChangeListener focusListener = new PhoneFocusListener(this);
	private View.OnClickListener clickListener = new PhoneClickListener(this);
	/*
	 * 界面控件事件绑定
	 */
	private void bindListeners() {
		final RegisterPhoneFragment f = this;
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this, phoneEdit));
		phoneEdit.setOnFocusChangeListener(focusListener);
		validCodeEdit.addTextChangedListener(new PhoneTextWatcher(this,
				validCodeEdit));
		validCodeEdit.setOnFocusChangeListener(focusListener);
		phoneEdit.performClick();
		passwordEdit
				.addTextChangedListener(new PhoneTextWatcher(this, passwordEdit));
		passwordEdit.setOnFocusChangeListener(focusListener);
		nicknameEdit
				.addTextChangedListener(new PhoneTextWatcher(this, nicknameEdit));
		nicknameEdit.setOnFocusChangeListener(focusListener);
		clearPhoneButton.setOnClickListener(clickListener);
		clearValidCodeButton.setOnClickListener(clickListener);
		clearPasswordButton.setOnClickListener(clickListener);
		requestCodeButton.setOnClickListener(clickListener);
		submitLayout.setOnClickListener(clickListener);
		submitLayout.setClickable(true);
		// The button is clickable but disabled, so it ignores taps until something enables it.
		submitLayout.setEnabled(false);
		helpText.setOnClickListener(clickListener);
		nicknameEdit.setOnEditorActionListener(new PhoneEditorActionListener(f));
	}

	Handler handler = new PhoneHandler(this) ;

	/*
	 * 请求验证码
	 */
	final void requestValidCode() {
		// Unlike submitPhoneRegister, this reads the number straight from the EditText and stores
		// it in phone.
		phone = phoneEdit.getText().toString();
		// Only emptiness is checked here; the number format is checked on submit, so a malformed
		// number can still reach sendValidCode.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(R.string.register_phone_empty, false);
		} else {
			DialogUtil.showLoadingMessage(getActivity(), R.string.wait);
			RegisterRequest request = new RegisterRequest(getActivity());
			request.sendValidCode(phone, new PhoneRegisterCallback(this));
		}
	}
	
	/*
	 * 校验输入信息
	 */
	final void submitPhoneRegister() {
		// The spinner shows first, and each failing branch hides it and restores the submit text.
		loadingImage.setVisibility(View.VISIBLE);
		tipText.setText(R.string.loading);
		// These read the cached fields, not the EditTexts, so whatever last assigned them decides
		// what gets validated.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(R.string.register_phone_empty, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (TextUtils.isEmpty(validCode)) {
			ToastUtil.show(R.string.register_phone_valid_code_empty, false);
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
		} else if (!phone.matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
			ToastUtil.show(R.string.error_phone, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (!validCode.matches("^\\d{5}$")) {
			ToastUtil.show(R.string.error_valid_code, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else if (!password.matches("[a-zA-Z0-9]{6,20}")) {
			ToastUtil.show(R.string.register_error_password_length, false);
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
		} else {
			try {
				// The nickname limit is counted in GB2312 bytes: 10 Chinese characters (20 bytes)
				// pass and 11 fail. If the charset is missing, the exception is swallowed and the
				// check is skipped.
				if (nickname.getBytes("GB2312").length > 20) {
					ToastUtil.show(R.string.register_error_nickame_length, false);
					loadingImage.setVisibility(View.GONE);
					tipText.setText(R.string.submit);
					return;
				}
			} catch (UnsupportedEncodingException e) {
			}
			// No request runs on this path, so the spinner is cleared before the next screen
			// opens.
			loadingImage.setVisibility(View.GONE);
			tipText.setText(R.string.submit);
			// The next screen gets everything as extras, with isPhone and needValid fixed to true.
			// The route is chosen by the number passed to ActivityRouter.open.
			Intent i = new Intent();
			i.putExtra("isPhone", true);
			i.putExtra("nickname", nickname);
			i.putExtra("password", password);
			i.putExtra("phoneNumber", phone);
			i.putExtra("needValid", true);
			i.putExtra("validationCode", validCode);
			ActivityRouter.getInstance()
					.open(getBaseActivity(),Integer.valueOf(113000), i);
		}
	}

	/*
	 * 接收验证码广播
	 */
	private BroadcastReceiver validCodeReceiver = new ValidCodeBroadcastReceiver(this);

	@Override
	protected View createContentView() {
		return View.inflate(getActivity(), R.layout.register_phone, null);
	}

	@Override
	public void onPageSelected(int position) {
		// The focusable flags come first, because requestFocus has no effect on a view that cannot
		// take focus.
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();
	}

	@Override
	protected void initViews() {
		phoneEdit = (EditText) findView(R.id.edit_phone);
		validCodeEdit = (EditText) findView(R.id.edit_valid_code);
		passwordEdit = (EditText) findView(R.id.edit_password);
		nicknameEdit = (EditText) findView(R.id.edit_nickname);
		requestCodeButton = (TextView) findView(R.id.request_valid_code_button);
		// The request button starts disabled, so no code can be requested until something enables
		// it.
		requestCodeButton.setEnabled(false);
		clearPhoneButton = (ImageView) findView(R.id.clear_phone_button);
		clearValidCodeButton = (ImageView) findView(R.id.clear_password_button);
		clearPasswordButton = (ImageView) findView(R.id.clear_name_button);
		submitLayout = (RelativeLayout) findView(R.id.submit_layout);
		loadingImage = (ImageView) findView(R.id.custom_progress_image);
		// The cast needs the progress image's drawable to be an AnimationDrawable. Like the scroll
		// runnable below, it is posted so it runs after the view is attached.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingImage.post(new PhoneAnimationRunnable(this));
		helpText = (TextView) findView(R.id.register_help);
		tipText = (TextView) findView(R.id.custom_progress_text);
		submitLayout.setEnabled(false);
		scrollView = (ScrollView) findView(R.id.scroll_phone);
		phoneEdit.post(new PhoneScrollRunnable(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are bound to views found in initViews, and only then is the code receiver
		// registered.
		bindListeners();
		IntentFilter filter = new IntentFilter();
		// The filter's action must match the broadcast sender's string exactly, spelling included.
		filter.addAction("com.cyvaza.action.validcode.regiseter");
		getActivity().registerReceiver(validCodeReceiver,filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((RegisterActivity) getBaseActivity()).addPageListener(this);
	}
	
	@Override
	public void onDestroy() {
		// All cleanup here runs before super.onDestroy, through one cast reference to the host.
		final RegisterActivity activity = (RegisterActivity) getBaseActivity();
		activity.removePageListener(this);
		// validCodeInfo is passed as it stands and stays null unless something assigned it.
		ValidCodeService.removeBean(validCodeInfo);
		// This must be the same receiver instance registered in onActivityCreated.
		activity.unregisterReceiver(validCodeReceiver);
		super.onDestroy();
	}

}
