/*
 * Runs a phone-number registration form. Text watchers and focus listeners keep the clear icons
 * and the enabled state of the get-code and submit controls in step with the fields, and one click
 * listener routes every tap. SMS and voice code requests go out through request objects that call
 * back into this fragment. On success a sixty-second countdown is handed to ValidCodeService, and
 * its ticks come back as broadcasts that relabel and lock the code buttons and the phone field.
 * Submitting checks the fields locally, then sends SubmitRequest, and success opens
 * RegisterInfoActivity with the entered values.
 */
package com.cyvaza.register.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.jump.launcher.ActivityStarter;
import syvelio.mage.jump.launcher.RouteStarter;
import syvelio.mage.log.LogUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.utils.ProgressUtil;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.register.R;
import com.cyvaza.register.activity.RegisterInfoActivity;
import com.cyvaza.register.activity.RegisterServiceTermActivity;
import com.cyvaza.register.callback.NicknameListener;
import com.cyvaza.register.callback.ProgressListener;
import com.cyvaza.register.callback.ProgressView;
import com.cyvaza.register.callback.VerifyCodeListener;
import com.cyvaza.register.request.NameRequest;
import com.cyvaza.register.request.SmsCodeRequest;
import com.cyvaza.register.request.SubmitRequest;
import com.cyvaza.register.request.VoiceCodeRequest;

import java.io.UnsupportedEncodingException;

/**
 * Implements the four callback interfaces so that NameRequest, SmsCodeRequest, VoiceCodeRequest
 * and SubmitRequest can report their results back to this fragment through the methods below.
 */
public class RegisterPhoneFragment extends JY_Fragment implements NicknameListener, ProgressView, ProgressListener, VerifyCodeListener {
    private EditText etPhone;
    private ImageView ivPhoneClear;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPwd;
    private ImageView ivPwdClear;
    private EditText etNickname;
    private ImageView ivNameClear;
    private RelativeLayout submitLayout;
    private TextView tvSubmit;
    private TextView tvServiceTerm;
    private ImageView ivLoading;
    private AnimationDrawable loadingAnimation;
    private ScrollView scrollView;

    /**
     * Cached copies of the four fields' text. The click listener and InputWatcher re-read all four
     * before acting, and validateAndSubmit and onRegisterSuccess use these copies rather than the
     * views, so they hold whatever was typed when the last click or edit occurred.
     */
    private String phone, code, pwd, nickname;
    /**
     * Holds the last loaded suggestion list. nameIndex points at the next name to show. With three
     * names, onNamesLoaded shows index 0 and sets the index to 1, and two change-name taps show
     * indexes 1 and 2. The third tap finds index 3 out of range and requests a fresh list.
     */
    private String[] nameList;
    private int nameIndex = 0;
    //获取验证码时间
    private TimeBean phoneCountDown;
    /**
     * Same role as phoneCountDown, but for the voice-code countdown.
     */
    private TimeBean voiceCountDown;
    private  TextView tvChangeName;
    private LinearLayout llVoiceCode;
    private TextView tvVoiceCode;
    private TextView tvRegulations;

    /**
     * Lets onNamesLoaded toggle the soft keyboard only the first time names arrive. Later reloads
     * from the change-name button leave the keyboard alone.
     */
    private boolean needFocus = true;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_register_fragment_register_phone;
    }

    @Override
    protected void initViews() {
        // Looks up every view used later. Get-code and submit start disabled, and only
        // InputWatcher enables them once the input qualifies.
        etPhone = (EditText) findView(R.id.et_phone);
        etCode = (EditText) findView(R.id.et_code);
        etPwd = (EditText) findView(R.id.et_pwd);
        etNickname = (EditText) findView(R.id.et_nickname);
        tvGetCode = (TextView) findView(R.id.tv_code);
        tvGetCode.setEnabled(false);

        ivPhoneClear = (ImageView) findView(R.id.iv_phone_clear);
        ivPwdClear = (ImageView) findView(R.id.iv_pwd_clear);
        ivNameClear = (ImageView) findView(R.id.iv_name_clear);

        submitLayout = (RelativeLayout) findView(R.id.submit_layout);
        ivLoading = (ImageView) findView(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        // Start is posted to the view's queue so it runs after the view is attached. Stopping
        // first makes an already running animation restart from its first frame.
        ivLoading.post(new Runnable() {
            @Override
            public void run() {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                loadingAnimation.start();
            }
        });

        tvServiceTerm = (TextView) findView(R.id.tv_service_term);
        tvSubmit = (TextView) findView(R.id.tv_submit);
        submitLayout.setEnabled(false);

        scrollView = (ScrollView) findView(R.id.scroll_view);
        tvChangeName = (TextView) findView(R.id.tv_change_name);
        llVoiceCode = (LinearLayout) findView(R.id.ll_voice_code);
        tvVoiceCode = (TextView) findView(R.id.tv_voice_code);
        tvRegulations = (TextView) findView(R.id.tv_register_regulations);
        // Setting the flag draws the regulations link underlined.
        tvRegulations.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are bound here, after initViews has found the views. The two registered action
        // strings must match the actions set on the TimeBeans in onSmsCodeSent and
        // onVoiceCodeSent, or countdown ticks never reach onReceiveBroadcast.
        super.onActivityCreated(savedInstanceState);

        bindListeners();

        registerBroadcastActions("com.cyvaza.action.register.verification.code", "com.cyvaza.action.register.voice.verification.code");

        // 请求名字
        requestNames();
    }

    private void bindListeners() {
        // Each field gets its own InputWatcher, because the watcher branches on the view it was
        // built with.
        etPhone.addTextChangedListener(new InputWatcher(etPhone));
        etPhone.setOnFocusChangeListener(focusListener);

        etCode.addTextChangedListener(new InputWatcher(etCode));
        etCode.setOnFocusChangeListener(focusListener);
        etPhone.performClick();

        etPwd.addTextChangedListener(new InputWatcher(etPwd));
        etPwd.setOnFocusChangeListener(focusListener);

        etNickname.addTextChangedListener(new InputWatcher(etNickname));
        etNickname.setOnFocusChangeListener(focusListener);

        ivPhoneClear.setOnClickListener(clickListener);
        ivPwdClear.setOnClickListener(clickListener);
        ivNameClear.setOnClickListener(clickListener);

        tvGetCode.setOnClickListener(clickListener);

        submitLayout.setOnClickListener(clickListener);
        // Two flags guard submission. Enabled tracks whether all four fields are non-empty and is
        // set by InputWatcher. Clickable tracks whether a request is in flight: submitRegister
        // clears it and the three result callbacks restore it.
        submitLayout.setClickable(true);
        submitLayout.setEnabled(false);

        tvServiceTerm.setOnClickListener(clickListener);

        //键盘完成键直接提交
        etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Done on the nickname field hides the keyboard and then goes through the same
                // submit path as a tap. Returning true consumes the action, while any other action
                // returns false so the IME handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    submitLayout.performClick();
                    return true;
                }
                return false;
            }
        });

        tvChangeName.setOnClickListener(clickListener);
        tvVoiceCode.setOnClickListener(clickListener);
        tvRegulations.setOnClickListener(clickListener);
    }

    //焦点改变
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int viewId = v.getId();
            if (viewId == R.id.et_phone) {
                if (hasFocus) {
                    phone = etPhone.getText().toString();
                    if (!phone.trim().equals("")) {
                        ivPhoneClear.setVisibility(View.VISIBLE);
                    } else {
                        ivPhoneClear.setVisibility(View.GONE);
                    }
                }
            } else if (viewId == R.id.et_pwd) {
                if (hasFocus) {
                    pwd = etPwd.getText().toString();
                    if (!pwd.trim().equals("")) {
                        ivPwdClear.setVisibility(View.VISIBLE);
                    } else {
                        ivPwdClear.setVisibility(View.GONE);
                    }
                }
            } else if (viewId == R.id.et_nickname) {
                // Runs on both gain and loss of nickname focus. ScrollView clamps the target, so
                // passing the measured height scrolls as far down as the content allows.
                scrollView.scrollTo(0, scrollView.getMeasuredHeight());
                if (hasFocus) {
                    nickname = etNickname.getText().toString();
                    if (!nickname.trim().equals("")) {
                        ivNameClear.setVisibility(View.VISIBLE);
                    } else {
                        ivNameClear.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Serves every clickable view and dispatches on the view id. The four cached fields are
        // refreshed first, so validateAndSubmit and onRegisterSuccess see the current text.
        @Override
        public void onClick(View v) {
            phone = etPhone.getText().toString();
            code = etCode.getText().toString();
            pwd = etPwd.getText().toString();
            nickname = etNickname.getText().toString();

            int viewId = v.getId();
            if (viewId == R.id.tv_code) {//获取短信验证码
                StatUtil.onEvent(RegisterPhoneFragment.this, R.string.jy_stat_register_phone_send_code);

                sendSmsCode();
            } else if (viewId == R.id.iv_phone_clear) {
                etPhone.requestFocus();
                // Clearing the text fires InputWatcher, which disables get-code and submit because
                // the phone is now empty.
                etPhone.setText("");
                ivPhoneClear.setVisibility(View.GONE);
            } else if (viewId == R.id.iv_pwd_clear) {
                etPwd.requestFocus();
                etPwd.setText("");
                ivPwdClear.setVisibility(View.GONE);
            } else if (viewId == R.id.iv_name_clear) {
                etNickname.requestFocus();
                etNickname.setText("");
                ivNameClear.setVisibility(View.GONE);
            } else if (viewId == R.id.submit_layout) {//提交
                StatUtil.onEvent(RegisterPhoneFragment.this, R.string.jy_stat_register_phone_submit);
                // performClick from the keyboard Done action calls this listener even while the
                // layout is disabled or not clickable, so these checks keep an incomplete form or
                // a second request from being submitted.
                if (submitLayout.isEnabled() && submitLayout.isClickable()) {
                    //验证提交内容
                    validateAndSubmit();
                }
            } else if (viewId == R.id.tv_service_term) { //服务条款
                ActivityStarter.create(RegisterServiceTermActivity.class).start(RegisterPhoneFragment.this);
            } else if (viewId == R.id.tv_change_name) {
                // Shows the next cached name while the index is inside the list. Once it passes
                // the end, a new list is requested, and onNamesLoaded resets the index.
                if (nameList != null && nameIndex >= 0 && nameIndex < nameList.length) {
                    //循环设置用户名
                    etNickname.setText(nameList[nameIndex]);
                    // Moves the cursor to the end of the inserted name.
                    etNickname.setSelection(String.valueOf(etNickname.getText()).length());
                   nameIndex ++;
                } else {
                    // 重新请求昵称
                    requestNames();
                }
            } else if (viewId == R.id.tv_voice_code) {
                // 获取语音验证码
                sendVoiceCode();
            } else if (viewId == R.id.tv_register_regulations) {
                // 查看注册规则
                RouteStarter.forRoute("JY_WebBrowser")
                        .putString("url", "http://w.registry.example/w/newm/common/wxb.jsp")
                        .start(RegisterPhoneFragment.this);
            }
        }
    };

    /**
     * 输入监听事件
     */
    private class InputWatcher implements TextWatcher {
        /**
         * The field this watcher was attached to, used in afterTextChanged to pick the branch for
         * that field's clear icon and, for the phone field, the length rule.
         */
        private View view;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private InputWatcher(View view) {
            this.view = view;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            // All four fields are re-read on each edit, because the submit-enable check below
            // needs every one of them, not just the edited field.
            phone = etPhone.getText().toString();
            code = etCode.getText().toString();
            pwd = etPwd.getText().toString();
            nickname = etNickname.getText().toString();

            int inputId = view.getId();
            if (inputId == R.id.et_phone) {
                if (!StringUtil.isEmpty(phone)) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
                // The field is held to 11 characters. An over-long edit is rolled back to
                // lastPhone; for example, typing a twelfth digit restores the previous 11-digit
                // value. setText re-enters this watcher, and that pass takes the branch matching
                // the restored length.
                if (phone.length() > 11) {
                    etPhone.setText(lastPhone);
                    phone = etPhone.getText().toString();
                    etPhone.setSelection(etPhone.getText().length());
                    // Re-evaluates the get-code button against the restored value, so it stays
                    // enabled only when the rolled-back text is exactly 11 characters.
                    tvGetCode.setEnabled(phone.length() == 11);
                } else if (phone.length() < 11) {
                    tvGetCode.setEnabled(false);
                } else if (phone.length() == 11) {
                    tvGetCode.setEnabled(true);
                }

                // Records the value accepted by this pass, so the next over-long edit has
                // something to restore.
                lastPhone = phone;
            } else if (inputId == R.id.et_pwd) {
                if (!StringUtil.isEmpty(pwd)) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.GONE);
                }
            } else if (inputId == R.id.et_nickname) {
                if (!StringUtil.isEmpty(nickname)) {
                    ivNameClear.setVisibility(View.VISIBLE);
                } else {
                    ivNameClear.setVisibility(View.GONE);
                }
            }

            // Submit is enabled only when all four fields are non-empty. Format rules such as the
            // password pattern and nickname length are left to validateAndSubmit.
            if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(code) && !StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(nickname)) {
                submitLayout.setEnabled(true);
            } else {
                submitLayout.setEnabled(false);
            }
        }
    }

    // 请求姓名信息
    private void requestNames() {
        // Called on start and whenever the change-name button runs past the list. The result
        // arrives in onNamesLoaded.
        NameRequest nameRequest = new NameRequest(this);
        nameRequest.send(this);
    }

    @Override
    public void onNamesLoaded(String[] nameList) {
        nameIndex = 0;
        this.nameList = nameList;
        etNickname.setText(nameList[nameIndex]);
        nameIndex++;
        if (needFocus) {
            //显示键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so needFocus keeps this from running on
            // later reloads, where it would hide the keyboard again.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            needFocus = false;
        }
    }

    @Override
    public void showToast(String textStr) {
        ToastUtil.show(textStr, false);
    }


    /**
     * Last phone value that InputWatcher accepted, at most 11 characters, restored when an edit
     * pushes the field past that length.
     */
    private String lastPhone;

    private void sendSmsCode() {
        // Reads the field directly rather than trusting the cache. An empty value shows a
        // blank-phone toast, and a value failing the pattern shows a format toast.
        phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showRes(R.string.jy_framework_register_blank_phone, false);
        } else {
            // Requires 11 digits starting with 1, with the second character drawn from the bracket
            // class. For example, 13800000000 passes, while 12345678901 fails on its second digit
            // and a 10-digit value fails on length.
            if (!phone.matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
                ToastUtil.showRes(R.string.jy_framework_phone_format_error, false);
            } else {
                SmsCodeRequest smsCodeRequest = new SmsCodeRequest(this);
                smsCodeRequest.send(this, phone);
            }
        }
    }

    @Override
    public void onSmsCodeSent(int code, String message) {
        // Starts the service, then hands it a fresh 60-second bean. The service's ticks come back
        // under this action, and onReceiveBroadcast locks the phone field and relabels the button
        // until the count reaches one.
        ToastUtil.show(message, true);

        //获取短信成功
        Intent intent = new Intent(getActivity(), ValidCodeService.class);
        getActivity().startService(intent);

        phoneCountDown = new TimeBean();
        phoneCountDown.setAction("com.cyvaza.action.register.verification.code");
        phoneCountDown.setSeconds(60);

        ValidCodeService.startCountDown(phoneCountDown);
    }

    @Override
    public void showLoginDialog() {
        // Item 0 routes to login and item 1 to password recovery. Both pass the phone text as it
        // stands when the item is tapped.
        final String positive = getStringById(R.string.jy_register_direct_login);
        final String negative = getStringById(R.string.jy_text_forgot_password);
        DialogBuilder.with(getActivity())
                .setTitle(R.string.jy_register_already_registered_login)
                .setItems(new String[]{positive, negative}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phone = etPhone.getText().toString();
                        //跳转到登录或找回密码页面
                        if (which == 0) {
                            // 直接登录
                            RouteStarter
                                    .forRoute("JY_Login")
                                    .putString("phone", phone).start(RegisterPhoneFragment.this);
                        } else if (which == 1) {
                            // 找回密码
                            RouteStarter
                                    .forRoute("JY_FindPwd")
                                    .putString("phone", phone).start(RegisterPhoneFragment.this);
                        }
                    }
                }).show();
    }

    // 获取语音验证码
    private void sendVoiceCode() {
        // Unlike sendSmsCode, this sends whatever non-empty phone text is present, without the
        // pattern check.
        phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showRes(R.string.jy_framework_register_blank_phone, false);
        } else {
            VoiceCodeRequest voiceCodeRequest = new VoiceCodeRequest(this);
            voiceCodeRequest.send(this, phone);
        }
    }

    @Override
    public void onVoiceCodeSent(int code, String message) {
        // Mirrors onSmsCodeSent, using the voice action so that ticks update the voice-code row
        // instead of the SMS button.
        ToastUtil.show(message, true);

        //获取语音验证码成功
        Intent intent = new Intent(getActivity(), ValidCodeService.class);
        getActivity().startService(intent);

        voiceCountDown = new TimeBean();
        voiceCountDown.setAction("com.cyvaza.action.register.voice.verification.code");
        voiceCountDown.setSeconds(60);

        ValidCodeService.startCountDown(voiceCountDown);
    }

    @Override
    public void needShowProgress() {
        ProgressUtil.show(getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressUtil.dismiss();
    }

    // 提交注册
    private void submitRegister() {
        submitLayout.setClickable(false);
        SubmitRequest submitRequest = new SubmitRequest(this);
        submitRequest.send(this, phone, code);
    }

    @Override
    public void onRegisterSuccess(String msg) {
        submitLayout.setClickable(true);
        ivLoading.setVisibility(View.GONE);
        tvSubmit.setText(R.string.jy_framework_text_submit);
        ActivityStarter.create(RegisterInfoActivity.class).putBoolean("isPhone", true).putString("phoneNumber", phone).putString("password", pwd).putString("nickname", nickname).putString("validationCode", code).putBoolean("needValid", true).start(RegisterPhoneFragment.this);
    }

    @Override
    public void onRegisterFailed(String msg) {
        //注册失败
        submitLayout.setClickable(true);
        ivLoading.setVisibility(View.GONE);
        tvSubmit.setText(R.string.jy_framework_text_submit);
        ToastUtil.show(msg, false);
        //清空验证码
        etCode.setText("");
        etCode.requestFocus();
        //清除定时器
        ValidCodeService.stopCountDown(phoneCountDown);
        ValidCodeService.stopCountDown(voiceCountDown);
        tvGetCode.setText(getString(R.string.jy_framework_query_again));
        tvGetCode.setEnabled(true);
        tvVoiceCode.setText(R.string.jy_register_use_voice_verification_code);
        tvVoiceCode.setEnabled(true);

        etPhone.setEnabled(true);
        ivPhoneClear.setEnabled(true);
    }

    @Override
    public void onSubmitError(String msg) {
        // Unlike onRegisterFailed, this only restores the submit button and shows the message. The
        // entered code and any running countdown are kept.
        submitLayout.setClickable(true);
        ivLoading.setVisibility(View.GONE);
        tvSubmit.setText(R.string.jy_framework_text_submit);
        ToastUtil.show(msg, false);
    }

    private void validateAndSubmit() {
        //验证手机号
        ivLoading.setVisibility(View.VISIBLE);
        tvSubmit.setText(R.string.jy_framework_text_on_submit);

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showRes(R.string.jy_framework_register_blank_phone, false);
            ivLoading.setVisibility(View.GONE);
            tvSubmit.setText(R.string.jy_framework_text_submit);
        } else if (StringUtil.isEmpty(code)) {
            ToastUtil.showRes(R.string.jy_register_blank_verification_code, false);
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showRes(R.string.jy_register_blank_password, false);
        } else if (StringUtil.isEmpty(nickname)) {
            ToastUtil.showRes(R.string.jy_register_blank_nickname, false);
        } else {
            // The password must be 6 to 20 ASCII letters or digits. For example, abc123 passes,
            // while abc12 is too short and abc_123 has a disallowed character.
            if (!pwd.matches("[a-zA-Z0-9]{6,20}")) {
                ToastUtil.showRes(R.string.jy_framework_register_password_rule, false);
                ivLoading.setVisibility(View.GONE);
                tvSubmit.setText(R.string.jy_framework_text_submit);
            } else {
                //昵称长度限制
                try {
                    // Length is counted in GB2312 bytes, where a Chinese character takes two bytes
                    // and an ASCII letter one. So ten Chinese characters (20 bytes) pass, but
                    // eleven (22 bytes) are rejected. If the charset is unavailable, the check is
                    // skipped and the form is submitted.
                    int nicknameLength = nickname.getBytes("GB2312").length;
                    if (nicknameLength > 20) {
                        ToastUtil.showRes(R.string.jy_register_text_nickname_invalid, false);
                        ivLoading.setVisibility(View.GONE);
                        tvSubmit.setText(R.string.jy_framework_text_submit);
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                }
                submitRegister();
            }
        }
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        // The service puts the countdown bean in each broadcast under the extra key bean. Its
        // seconds count drives the labels and locks below.
        super.onReceiveBroadcast(action, intent);

        if ("com.cyvaza.action.register.verification.code".equals(action)) {
            TimeBean timeBean = (TimeBean) intent.getSerializableExtra("bean");
            // At one second or less, the SMS button offers a retry and the phone field unlocks.
            // Above that, the button shows the remaining seconds and the phone field stays locked.
            if (timeBean.getSeconds() <= 1) {
                tvGetCode.setText(getString(R.string.jy_framework_query_again));
                tvGetCode.setEnabled(true);
                etPhone.setEnabled(true);
                ivPhoneClear.setEnabled(true);
            } else {
                // The voice-code row is revealed once the SMS count reaches 30 or less. It is
                // never hidden again here.
                if (timeBean.getSeconds() <=30 && llVoiceCode.getVisibility() == View.GONE) {
                    llVoiceCode.setVisibility(View.VISIBLE);
                }
                tvGetCode.setEnabled(false);
                etPhone.setEnabled(false);
                ivPhoneClear.setEnabled(false);
                tvGetCode.setText(getString(R.string.jy_framework_resend_verification_code) + timeBean.getSeconds() + getString(R.string.jy_framework_resend_verification_code_second));
            }
        } else if ("com.cyvaza.action.register.voice.verification.code".equals(action)) {
            TimeBean timeBean = (TimeBean) intent.getSerializableExtra("bean");
            // Same scheme for the voice countdown. Both branches write the phone field's enabled
            // state, so whichever countdown ticks last decides it.
            if (timeBean.getSeconds() <= 1) {
                tvVoiceCode.setText(R.string.jy_register_use_voice_verification_code);
                tvVoiceCode.setEnabled(true);
                etPhone.setEnabled(true);
                ivPhoneClear.setEnabled(true);
            } else {
                tvVoiceCode.setEnabled(false);
                etPhone.setEnabled(false);
                ivPhoneClear.setEnabled(false);
                tvVoiceCode.setText(getString(R.string.jy_register_send_voice_verification_code) + "（" + timeBean.getSeconds() + "）");
            }
        }
    }

    /**
     * Stops both countdowns and restores the initial button labels. Unlike onRegisterFailed, it
     * leaves the enabled state of the buttons and the phone field unchanged.
     */
    public void clearCountDown(){
        LogUtil.log("clearCountDown=========");
        ValidCodeService.stopCountDown(phoneCountDown);
        ValidCodeService.stopCountDown(voiceCountDown);
        tvGetCode.setText(R.string.jy_framework_get_verification_code);
        tvVoiceCode.setText(R.string.jy_register_use_voice_verification_code);
    }
}
