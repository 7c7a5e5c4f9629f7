/*
 * Guides the user through binding a phone number as a beginner task. It pre-fills the phone field
 * from the SIM line number when that gives 11 characters, lets the user ask for an SMS code, then
 * submits the phone and code to the server. A get-code tap sends a binding check request first,
 * while submit runs local checks in submitBind before addBinding sends the addbang request. Each
 * request carries action mobilebang, a fun value, the user's uid and token, and reports to a
 * callback built with this activity. A verification-code broadcast receiver lives from onCreate to
 * onDestroy, and destruction posts a newcomer-task event.
 */
package com.cyvaza.re.ui.activity.beginnertask;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.j_libs.net.HttpManager;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ActionFilterRegistrar;
import com.cyvaza.re.net.request.ParamRequest;
import com.cyvaza.re.net.request.CheckBindRequest;
import com.cyvaza.re.net.request.AddBindRequest;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.service.ValidCodeService;

import org.simple.eventbus.EventBus;

public class BindPhoneGuideActivity extends Activity implements View.OnClickListener {

	EditText et_phone, et_validcode;

	ImageView img_clearphone, img_clearcode;

	TextView tv_getcode, tv_submitbtn;

	RelativeLayout rel_submit;

	ImageView img_loading;

	/**
	 * Cached phone and code text that submitBind reads instead of the EditTexts; TextUtils.isEmpty
	 * treats null the same as an empty string.
	 */
	String phone_string, validcode_string;

	ActionFilterRegistrar validborrower;

	Context context;

	private ImageView back;
	private TextView tv_title, tv_subtitle;
	private String title, subtitle;

	private TextView tv_declare;
	private TextView tv_declarelink;

	private static boolean isFirstBindPhoneCard = false;

	boolean isFinish = false;

	/**
	 * 验证码广播接收者
	 */
	private BroadcastReceiver validReceiver = new ValidCodeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_beginnertask_guide_bindphone);

		context = this;

		title = getIntent().getStringExtra("title");
		subtitle = getIntent().getStringExtra("subtitle");

		// initViews must run after setContentView, because every findViewById there looks up views
		// in that layout.
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);

		tv_declare = (TextView) findViewById(R.id.tv_declare);
		tv_declarelink = (TextView) findViewById(R.id.tv_declare);

		et_phone = (EditText) findViewById(R.id.et_cardphone);
		et_validcode = (EditText) findViewById(R.id.et_validcode);

		img_clearphone = (ImageView) findViewById(R.id.img_clearcardphone);
		img_clearcode = (ImageView) findViewById(R.id.img_clearcode);

		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		tv_submitbtn = (TextView) findViewById(R.id.tv_submitbtn);

		rel_submit = (RelativeLayout) findViewById(R.id.rel_submit);

		img_loading = (ImageView) findViewById(R.id.img_loading);

		back = (ImageView) findViewById(R.id.img_back);

		tv_title.setText(title);
		tv_subtitle.setText(subtitle);

		// 获取手机号码并赋值
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = tm.getLine1Number();
		LogUtil.d("Coder", "PhoneNumber:" + phoneNumber);
		// getLine1Number can return null or a number with a country prefix, so only the last 11
		// characters are kept, and only when at least 11 exist. For example, the 14-character
		// "+8612345678901" becomes "12345678901", while a 9-character result leaves the field
		// empty.
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			phoneNumber = phoneNumber.subSequence(phoneNumber.length() - 11, phoneNumber.length()).toString();
			LogUtil.d("Coder", "PhoneNumber11:" + phoneNumber);
			// 校验一下手机号码是否合法
			if (isValidPhone(phoneNumber))
				et_phone.setText(phoneNumber);
		}
		// 手机号码为11位时启用获取验证码按钮
		if (et_phone.getEditableText().toString() != null && et_phone.getEditableText().toString().length() == 11) {
			// The get-code button starts enabled only when pre-filling produced exactly 11
			// characters.
			tv_getcode.setEnabled(true);
		} else {
			tv_getcode.setEnabled(false);
		}
		// Submit starts disabled, and onClick runs submitBind only while rel_submit is enabled.
		rel_submit.setEnabled(false);

		// Listeners are bound last, so the pre-fill setText above runs before the InputWatcher on
		// et_phone is attached.
		bindListeners();

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		et_phone.addTextChangedListener(new InputWatcher(this, et_phone));
		et_validcode.addTextChangedListener(new InputWatcher(this, et_validcode));
		img_clearphone.setOnClickListener(this);
		img_clearcode.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		rel_submit.setOnClickListener(this);
		back.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.action.validcode.bindmobile");
		// The receiver is unregistered in onDestroy, and the two calls must stay paired:
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		registerReceiver(validReceiver, filter);
	}

	/**
	 * 获取验证码
	 */
	final void sendCode() {
		// Checks the trimmed field in order. An empty value shows one toast and any length other
		// than 11 shows another; otherwise a loading dialog opens and the sendmsg request goes out
		// with the phone as phoneid.
		String phoneid = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phoneid)) {
			ToastUtils.show(R.string.error_phone_num_empty, false);
		} else if (!isValidPhone(phoneid)) {
			ToastUtils.show(R.string.error_invalid_cardphone, false);
		} else {
			ActivityUtil.showLoading(BindPhoneGuideActivity.this, R.string.loading_has_free);
			ParamRequest pbReq = new ParamRequest(BindPhoneGuideActivity.this, new SendCodeCallback(BindPhoneGuideActivity.this));
			pbReq.addParam("action", "mobilebang");
			pbReq.addParam("fun", "sendmsg");
			pbReq.addParam("uid", String.valueOf(UserManager.getUser().uid));
			pbReq.addParam("phoneid", phoneid);
			pbReq.addParam("token", UserManager.getToken());
			HttpManager.getInstance().execute(pbReq);
		}
	}

	/**
	 * checkbind
	 */
	private void checkBinding() {
		// checkbang sends only uid and token, with no phone number; the get-code button triggers
		// this request rather than sendCode.
		CheckBindRequest pbReq = new CheckBindRequest(BindPhoneGuideActivity.this, new CheckBindCallback(BindPhoneGuideActivity.this));
		pbReq.addParam("action", "mobilebang");
		pbReq.addParam("fun", "checkbang");
		pbReq.addParam("uid", String.valueOf(UserManager.getUser().uid));
		pbReq.addParam("token", UserManager.getToken());
		HttpManager.getInstance().execute(pbReq);
	}

	/**
	 * 提交验证申请
	 */
	private void submitBind() {
		// The spinner and submitting label appear before validation, so each failing branch below
		// must hide the spinner and restore the submit label itself.
		img_loading.setVisibility(View.VISIBLE);
		tv_submitbtn.setText(R.string.info_authent_submiting);

		if (TextUtils.isEmpty(phone_string)) {
			ToastUtils.show(R.string.error_phone_num_empty, false);
			img_loading.setVisibility(View.GONE);
			tv_submitbtn.setText(R.string.info_authent_submit);
		} else if (TextUtils.isEmpty(validcode_string)) {
			ToastUtils.show(R.string.error_validcode_num_empty, false);
			img_loading.setVisibility(View.GONE);
			tv_submitbtn.setText(R.string.info_authent_submit);
		} else if (phone_string.length() != 11) {
			ToastUtils.show(R.string.error_phone_num_unvalid, false);
			img_loading.setVisibility(View.GONE);
			tv_submitbtn.setText(R.string.info_authent_submit);
		} else if (!validcode_string.matches("^\\d{5}$")) {
			ToastUtils.show(R.string.error_validcode_num_unvalid, false);
			img_loading.setVisibility(View.GONE);
			tv_submitbtn.setText(R.string.info_authent_submit);
		} else {
			// Only when all four checks pass does the addbang request go out, and the spinner is
			// left visible.
			addBinding();
		}
	}

	/**
	 * 确认绑定
	 */
	private void addBinding() {
		AddBindRequest pbReq = new AddBindRequest(BindPhoneGuideActivity.this, new AddBindCallback(BindPhoneGuideActivity.this));
		pbReq.addParam("action", "mobilebang");
		pbReq.addParam("fun", "addbang");
		pbReq.addParam("uid", String.valueOf(UserManager.getUser().uid));
		// phoneid and code come from the cached fields, not the EditTexts, so those fields must
		// hold the current input when submit is tapped.
		pbReq.addParam("phoneid", phone_string);
		pbReq.addParam("code", validcode_string);
		pbReq.addParam("token", UserManager.getToken());
		HttpManager.getInstance().execute(pbReq);
	}

	/**
	 * 判断电话号码是否合法
	 *
	 * @param phone 电话号码
	 * @return true or false
	 */
	protected boolean isValidPhone(String phone) {
		// Returns true only for a non-null string of exactly 11 characters; the characters
		// themselves are not inspected.
		return phone == null || phone.equals("") || phone.length() != 11 ? false : true;
	}

	/**
	 * 包含的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each branch first reports the tap to FrameLockTimer with this page's code and a
		// per-button value, then performs its action.
		switch (v.getId()) {
		case R.id.tv_getcode:
			FrameLockTimer.onEvent(297000, 2131232474);
			checkBinding();
			break;
		case R.id.rel_submit:
			FrameLockTimer.onEvent(297000, 2131232471);
			if (rel_submit.isEnabled()) {
				submitBind();
			}
			break;
		case R.id.img_back:
			FrameLockTimer.onEvent(297000, 2131230877);
			finish();
			break;
		case R.id.img_clearcardphone:
			FrameLockTimer.onEvent(297000, 2131232472);
			// Clearing the text also hides the clear icon until something shows it again.
			et_phone.setText("");
			img_clearphone.setVisibility(View.GONE);
			break;
		case R.id.img_clearcode:
			FrameLockTimer.onEvent(297000, 2131232473);
			et_validcode.setText("");
			img_clearcode.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 销毁活动
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFinish = false;
		// 反注册广播接收器
		ValidCodeService.unregister(validborrower);
		// This releases the receiver registered in bindListeners, after super.onDestroy has run.
		unregisterReceiver(validReceiver);
		// Posts the string event under the tag excuteNewcomerTask through the default EventBus.
		// Subscribers for that tag therefore run every time this page is destroyed, whether or not
		// binding succeeded.
		EventBus.getDefault().post("aaa", "excuteNewcomerTask");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports this page to FrameLockTimer with true on pause; onResume sends the same page and
		// code with false.
		FrameLockTimer.onPageStatus(R.string.guide_bind_phone,297000,true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FrameLockTimer.onPageStatus(R.string.guide_bind_phone,297000,false);
	}
}
