/*
 * Drives the phone-number password recovery screen. The user enters an 11-character phone number,
 * requests a verification code, types it in and submits both. Text watchers and focus listeners
 * enable the get-code and submit controls from input length and emptiness. A countdown service
 * broadcasts TimeBean ticks that this screen receives to lock the phone field and relabel the
 * get-code button until the wait ends. Sending goes through SendCodePresenter, checking an image
 * captcha goes through ImageCodePresenter, and a successful submit jumps to the reset screen with
 * uid, hash and phone.
 */
package com.cyvaza.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.app.imagecode.ImageCodeHelper;
import syvelio.app.imagecode.ImageCodeListener;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.interfaces.SendCodeBehavior;
import com.cyvaza.framework.presenters.SendCodePresenter;
import com.cyvaza.framework.presenters.banner.BannerBehavior;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.login.R;
import com.cyvaza.login.behaviors.FindPwdBehavior;
import com.cyvaza.login.behaviors.ImageCodeBehavior;
import com.cyvaza.login.presenters.ImageCodePresenter;
import com.cyvaza.login.presenters.SubmitPhonePresenter;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 找回密码：通过手机号码找回密码
 */
public class FindPwdByPhoneActivity extends JY_Activity implements View.OnClickListener, SendCodeBehavior, BannerBehavior, FindPwdBehavior, ImageCodeBehavior {

    // 输入手机号的输入框
    private EditText phoneEdit;
    // 清空输入框的图标
    private ImageView clearIcon;
    // 输入验证码输入框
    private EditText codeEdit;
    // 获取验证码的按钮
    private TextView getCodeText;
    // 加载loading
    private ImageView loadingIcon;
    //  提交文字
    private TextView submitText;
    // 提交按钮
    private RelativeLayout submitLayout;

    // 是否在倒数，【60s重发】
    private boolean counting;

    // 手机号：需要传递给下一个页面
    private String phone;

    // 输入的验证码
    private String code;

    // 上次编辑的手机
    private String lastPhone;

    // 倒数
    private TimeBean timeBean;

    // 图片验证码的帮助类
    private ImageCodeHelper imageCodeHelper;

    /**
     * Reads the phone extra before building views so initViews can prefill the field. Registers
     * the countdown receiver, which onDestroy unregisters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        counting = false;

        super.onCreate(savedInstanceState);

        View parentView = View.inflate(this, R.layout.jy_find_pwd_activity_by_phone, null);
        setContentView(parentView);

        //顶部菜单
        JY_BannerPresenter bPresenter = new JY_BannerPresenter(this, parentView);
        bPresenter.setTitleColor(Color.WHITE);
        bPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bPresenter.setTitle(R.string.jy_find_pwd_by_phone_title);

        initViews();
        EventBus.getDefault().register(this);

        // The same action string is set on the TimeBean in onCodeSent and checked again in the
        // receiver. Changing one without the others stops countdown ticks reaching this screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.action.findpwd.verification.code");
        registerReceiver(countdownReceiver, intentFilter);

        // 图片验证帮助类
        imageCodeHelper = new ImageCodeHelper(this);
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        codeEdit = (EditText) findViewById(R.id.et_code);
        getCodeText = (TextView) findViewById(R.id.tv_code);
        // Starts disabled. The text watcher enables it once the phone text is exactly 11
        // characters.
        getCodeText.setEnabled(false);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        submitText = (TextView) findViewById(R.id.tv_submit);
        submitLayout = (RelativeLayout) findViewById(R.id.submit_layout);

        // Both fields share one watcher class. The view passed in tells it which field changed,
        // and only the phone field gets the length rules.
        phoneEdit.addTextChangedListener(new InputTextWatcher(phoneEdit));
        phoneEdit.setOnFocusChangeListener(focusListener);
        clearIcon.setOnClickListener(this);

        codeEdit.setOnFocusChangeListener(focusListener);
        codeEdit.addTextChangedListener(new InputTextWatcher(codeEdit));

        getCodeText.setOnClickListener(this);

        submitLayout.setOnClickListener(this);
        submitLayout.setEnabled(false);
        // Done on the code keyboard hides the keyboard and clicks submit. onClick still checks
        // isEnabled, so Done with an empty field does nothing.
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitLayout.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // Setting the text fires InputTextWatcher, so a prefilled 11-character number enables
        // get-code at once. Moving the selection to the end puts the cursor after it.
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    /**
     * When the phone field gains focus, the phone text is read again and the clear icon shows only
     * for non-blank text. The get-code button is enabled while the code field has focus and no
     * countdown runs, and disabled when that field loses focus.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (id == R.id.et_phone) {
                if (hasFocus) {
                    phone = phoneEdit.getText().toString();
                    if (!phone.trim().equals("")) {
                        clearIcon.setVisibility(View.VISIBLE);
                    } else {
                        clearIcon.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_code) {
                if (hasFocus) {
                    if (!counting) {
                        getCodeText.setEnabled(true);
                    }
                } else {
                    getCodeText.setEnabled(false);
                }
            }
        }
    };

    /**
     * Each tick carries the seconds remaining. With 1 or less left, it restores the button as
     * "query again", unlocks the phone field and clears counting. Otherwise it keeps them locked
     * and builds the label, e.g. remaining 45 gives the resend prefix + "45" + the seconds suffix.
     */
    private BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyvaza.action.findpwd.verification.code".equals(intent.getAction())) {
                TimeBean bean = (TimeBean) intent.getSerializableExtra("bean");
                if (bean.getRemaining() <= 1) {
                    getCodeText.setText(getString(R.string.jy_framework_query_again));
                    getCodeText.setEnabled(true);
                    phoneEdit.setEnabled(true);
                    clearIcon.setEnabled(true);
                    counting = false;
                } else {
                    getCodeText.setEnabled(false);
                    phoneEdit.setEnabled(false);
                    clearIcon.setEnabled(false);
                    counting = true;
                    getCodeText.setText(getString(R.string.jy_framework_resend_verification_code) +
                            bean.getRemaining() + getString(R.string.jy_framework_resend_verification_code_second));
                }
            }
        }
    };

    // 页面接口实现
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int index) {
        // Only the left banner button, the back arrow set in onCreate, is handled. It goes through
        // onBackPressed so the countdown is stopped too.
        if (view.getId() == R.id.banner_btn_left1) {
            onBackPressed();
        }
    }

    @Override
    public void onNoOp() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Assumes the loading image drawable is an AnimationDrawable. Stopping it first makes
        // start() replay from the first frame, because start() does nothing while it is already
        // running.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // Reads the field fresh. Empty text shows the blank-phone toast and sends nothing. Length
        // is not checked here; the watcher has already gated the button on it.
        phone = phoneEdit.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(R.string.jy_framework_register_blank_phone, false);
        } else {
            new SendCodePresenter(this).sendCode(this);
        }
    }

    @Override
    public void onCodeSent(int time, String toastMsg) {
        ToastUtil.show(toastMsg, true);

        // 正式开启服务，执行倒数
        startService(new Intent(this, ValidCodeService.class));
        timeBean = new TimeBean();
        timeBean.setAction("com.cyvaza.action.findpwd.verification.code");
        timeBean.setDuration(time);
        ValidCodeService.startCountdown(timeBean);
    }

    @Override
    public void onSendCodeError(String errorMsg) {
        ToastUtil.show(errorMsg, false);
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * 提交手机号和验证码
     */
    private void submitPhoneAndCode() {
        // Sends the phone and code as last captured by the watcher and submitForm.
        new SubmitPhonePresenter(this).submit(this, phone, code);
    }

    @Override
    public void onVerifySuccess(long uid, String hash) {
        // Loading state is reset before jumping, so the screen shows the idle submit label if the
        // user comes back. uid is sent as a string.
        loadingIcon.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);

        JumpBuilder jumpBuilder = JumpBuilder.create("ResetPwdActivity");
        jumpBuilder.put("uid", uid + "").put("hash", hash).put("phone", phone);
        jumpBuilder.go(this);
    }

    @Override
    public void onResetError(String errorMsg) {
        // Only restores the submit button's idle look after a failed verify.
        loadingIcon.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
    }

    @Override
    public void verifyImageCode(String imageCode) {
        // Shows the captcha. An entered answer is checked together with the current phone and the
        // id, code and imgCode given by the helper. Cancel leaves the screen as it is.
        imageCodeHelper.show(imageCode, new ImageCodeListener() {
            @Override
            public void onCodeEntered(String id, String code, String imgCode) {
                ImageCodePresenter presenter = new ImageCodePresenter(FindPwdByPhoneActivity.this);
                presenter.verify(FindPwdByPhoneActivity.this, phone, id, code, imgCode);
            }

            @Override
            public void onCancel() {
                // Do Nothing
            }
        });
    }
    // 页面接口实现 / end

    private class InputTextWatcher implements TextWatcher {
        private View view;

        private InputTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read again on any change, so phone and code always match the current
            // text.
            phone = phoneEdit.getText().toString();
            code = codeEdit.getText().toString();

            if (view.getId() == R.id.et_phone) {
                if (!StringUtil.isEmpty(phone)) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
                // A 12th character rolls back to lastPhone, the last accepted text. setText runs
                // this watcher again, and that inner pass sees 11 characters, enables get-code and
                // stores lastPhone before the outer pass continues.
                if (phone.length() > 11) {
                    phoneEdit.setText(lastPhone);
                    phone = phoneEdit.getText().toString();
                    phoneEdit.setSelection(phoneEdit.getText().length());
                    getCodeText.setEnabled(true);
                } else if (phone.length() < 11) {
                    getCodeText.setEnabled(false);
                } else if (phone.length() == 11) {
                    getCodeText.setEnabled(true);
                }
                lastPhone = phone;
            }
            // Submit needs both fields non-empty. The code's length is not checked.
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(code)) {
                submitLayout.setEnabled(false);
            } else {
                submitLayout.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing focuses the phone field and empties it. The watcher then hides the icon and
        // disables both get-code and submit.
        if (id == R.id.iv_clear) {
            phoneEdit.requestFocus();
            phoneEdit.setText("");
            clearIcon.setVisibility(View.GONE);
        } else if (id == R.id.tv_code) {
            requestVerifyCode();
        } else if (id == R.id.submit_layout && submitLayout.isEnabled()) {
            submitForm();
        }
    }

    /*********************************** 业务逻辑 ***********************************/

    /**
     * 执行真实提交的逻辑
     */
    private void submitForm() {
        // Shows loading before validating. The empty-phone branch puts the idle label back.
        loadingIcon.setVisibility(View.VISIBLE);
        submitText.setText(R.string.jy_framework_text_on_submit);

        phone = phoneEdit.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(R.string.jy_framework_register_blank_phone, false);
            loadingIcon.setVisibility(View.GONE);
            submitText.setText(R.string.jy_framework_text_submit);
        } else {
            submitPhoneAndCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and releases the captcha helper.
        super.onDestroy();
        unregisterReceiver(countdownReceiver);
        imageCodeHelper.release();
    }

    /**
     * Any EventBus post with this tag finishes this screen. The string payload is ignored.
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String msg) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown for the bean from the last onCodeSent and resets the button to its
        // initial label before leaving.
        ValidCodeService.stopCountdown(timeBean);
        getCodeText.setText(R.string.jy_framework_get_verification_code);
        getCodeText.setEnabled(false);
        super.onBackPressed();
    }
}
