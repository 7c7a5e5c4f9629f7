/*
 * Runs the phone-number registration screen. It collects phone, verification code, password and
 * nickname, keeps the submit button enabled only while all four are non-empty, and on submit
 * checks the password and nickname formats before asking RegisterPresenter to verify the phone and
 * code. Text watchers, focus listeners and one shared click listener copy the field texts into the
 * string fields that the later steps read. Sending an SMS or voice code starts ValidCodeService
 * with a 60-second TimeBean, and broadcasts for the two actions registered in onActivityCreated
 * drive the countdown texts and lock the phone field. Presenter outcomes arrive through the
 * implemented callback methods: success forwards every input to RegisterInfoActivity, and other
 * outcomes show dialogs, toasts or a captcha step.
 */
package com.cyvaza.login.fragment;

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

import syvelio.app.a.CaptchaHelper;
import syvelio.app.a.CodeVerifyCallback;
import syvelio.framework.b.DialogBuilder;
import syvelio.mage.c.Logger;
import syvelio.mage.f.AppUtils;
import syvelio.mage.f.StringUtils;
import syvelio.mage.jump.a.ActivityJump;
import syvelio.mage.jump.a.JumpBuilder;
import syvelio.mage.jump.a.WebJumpBuilder;

import com.cyvaza.c.AppInfo;
import com.cyvaza.c.ProgressHelper;
import com.cyvaza.c.ToastUtil;
import com.cyvaza.c.ToastUtil2;
import com.cyvaza.framework.a.ContextHolder;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.SendCodePresenter;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.login.R;
import com.cyvaza.login.activity.BaiheLoginActivity;
import com.cyvaza.login.activity.RegisterInfoActivity;
import com.cyvaza.login.b.GeetestCallback;
import com.cyvaza.login.b.NicknameSuggestCallback;
import com.cyvaza.login.b.RegisterCallback;
import com.cyvaza.login.b.VerificationCallback;
import com.cyvaza.login.c.GeetestVerifyPresenter;
import com.cyvaza.login.c.NicknamePresenter;
import com.cyvaza.login.c.RegisterPresenter;
import com.cyvaza.login.c.VoiceCodePresenter;

import java.io.UnsupportedEncodingException;

/**
 * Implements the callback interfaces so that the presenters created below, which all receive this
 * fragment, can report code sending, nickname suggestions, captcha demands and registration
 * results back to it.
 */
public class RegisterPhoneFragment extends JY_Fragment implements ContextHolder, VerificationCallback, NicknameSuggestCallback, GeetestCallback, RegisterCallback {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText nicknameEdit;
    private ImageView phoneClearIcon;
    private ImageView pwdClearIcon;
    private ImageView nameClearIcon;
    private ImageView loadingIcon;
    private RelativeLayout submitLayout;
    private TextView serviceTermText;
    private TextView regulationsText;
    private TextView submitText;
    private TextView changeNameText;
    private TextView codeButton;
    private TextView voiceCodeText;
    private LinearLayout voiceCodeLayout;
    private ScrollView scrollView;
    /**
     * These five strings are cached copies of the inputs, refreshed by InputWatcher and
     * clickListener, so submit and the callbacks read whatever was last typed.
     */
    private String phone;
    /**
     * Last phone text of at most 11 characters, used to roll the field back when input grows past
     * 11.
     */
    private String lastPhone;
    private String validCode;
    private String nickname;
    private String password;
    /**
     * Both beans are kept so that onRegisterFailed and clearCountDown can stop the matching
     * countdown; each stays null until its code has been sent.
     */
    private TimeBean countdownBean;//60秒倒计时
    private TimeBean voiceCountdownBean;//60秒倒计时
    /**
     * Holds the current suggestion list; suggestionIndex points at the next entry to show, not the
     * one on screen.
     */
    private String[] nameSuggestions;
    private int suggestionIndex = 0;
    /**
     * Set to false after the first successful nickname load, so the soft keyboard is toggled at
     * most once.
     */
    private boolean keyboardPending = true;
    /**
     * isThird and youLeCode are read from the arguments and only passed through to
     * RegisterInfoActivity after a successful registration.
     */
    private String isThird;
    private String youLeCode;
    private AnimationDrawable loadingAnimation;
    private CaptchaHelper captchaHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_register_fragment_register_phone;
    }

    @Override
    protected void initViews() {
        // The arguments supply the prefilled phone and the two pass-through values; they are read
        // before any listener exists.
        Bundle bundle = getArguments();
        isThird = bundle.getString("isThird");
        youLeCode = bundle.getString("youLeCode");
        phone = bundle.getString("phoneNumber");
        phoneEdit = (EditText) findView(R.id.et_phone);
        phoneEdit.setText(phone);
        // Puts the cursor at the end of the prefilled number.
        phoneEdit.setSelection(phoneEdit.getText().length());
        codeButton = (TextView) findView(R.id.tv_code);

        // The prefilled phone is set before the watchers are attached in onActivityCreated, so the
        // 11-digit rule does not run for it; any non-empty prefill enables the code button.
        if (StringUtils.isEmpty(phone)) {
            codeButton.setEnabled(false);
        } else {
            codeButton.setEnabled(true);
        }

        codeEdit = (EditText) findView(R.id.et_code);
        pwdEdit = (EditText) findView(R.id.et_pwd);
        nicknameEdit = (EditText) findView(R.id.et_nickname);
        phoneClearIcon = (ImageView) findView(R.id.iv_phone_clear);
        pwdClearIcon = (ImageView) findView(R.id.iv_pwd_clear);
        nameClearIcon = (ImageView) findView(R.id.iv_name_clear);
        submitLayout = (RelativeLayout) findView(R.id.submit_layout);
        loadingIcon = (ImageView) findView(R.id.iv_loading);
        // The layout's image must hold an AnimationDrawable, otherwise this cast throws.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        // Starting is posted so it runs once the view is attached; stopping a running animation
        // first makes it restart from its first frame.
        loadingIcon.post(new Runnable() {
            @Override
            public void run() {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                loadingAnimation.start();
            }
        });
        serviceTermText = (TextView) findView(R.id.tv_service_term);
        submitText = (TextView) findView(R.id.tv_submit);
        submitLayout.setEnabled(false);
        scrollView = (ScrollView) findView(R.id.scroll_view);
        changeNameText = (TextView) findView(R.id.tv_change_name);
        voiceCodeLayout = (LinearLayout) findView(R.id.ll_voice_code);
        voiceCodeText = (TextView) findView(R.id.tv_voice_code);
        regulationsText = (TextView) findView(R.id.tv_register_regulations);
        // Underlines the regulations link by replacing the paint flags.
        regulationsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached only now, after initViews has bound every view they touch.
        initListeners();
        // These two action strings must match the actions set on the TimeBeans in onCodeSent and
        // onVoiceCodeSent and the checks in onReceiveBroadcast.
        registerActions("com.cyvaza.action.register.verification.code", "com.cyvaza.action.register.voice.verification.code");
        loadNicknames();
        // The helper is only used by onGeetestRequired and is released in onDestroy.
        captchaHelper = new CaptchaHelper(getContext());
    }

    //初始化业务代码
    private void initListeners() {

        // Each watcher is bound to its own field so afterTextChanged knows which clear icon to
        // update.
        phoneEdit.addTextChangedListener(new InputWatcher(phoneEdit));
        phoneEdit.setOnFocusChangeListener(focusListener);
        codeEdit.addTextChangedListener(new InputWatcher(codeEdit));
        codeEdit.setOnFocusChangeListener(focusListener);
        phoneEdit.performClick();
        pwdEdit.addTextChangedListener(new InputWatcher(pwdEdit));
        pwdEdit.setOnFocusChangeListener(focusListener);
        nicknameEdit.addTextChangedListener(new InputWatcher(nicknameEdit));
        nicknameEdit.setOnFocusChangeListener(focusListener);
        phoneClearIcon.setOnClickListener(clickListener);
        pwdClearIcon.setOnClickListener(clickListener);
        nameClearIcon.setOnClickListener(clickListener);
        codeButton.setOnClickListener(clickListener);
        submitLayout.setOnClickListener(clickListener);
        // The layout stays clickable but disabled; clickListener checks isEnabled itself, so a tap
        // or performClick on a disabled button only records the stat.
        submitLayout.setClickable(true);
        submitLayout.setEnabled(false);
        serviceTermText.setOnClickListener(clickListener);
        nicknameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done on the nickname field hides the keyboard and fakes a submit tap, which
                // still passes through the isEnabled guard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitLayout.performClick();
                    return true;
                }

                return false;
            }
        });
        changeNameText.setOnClickListener(clickListener);
        voiceCodeText.setOnClickListener(clickListener);
        regulationsText.setOnClickListener(clickListener);
        findView(R.id.tv_login_baihe).setOnClickListener(clickListener);
        findView(R.id.tv_login_youle).setOnClickListener(clickListener);
    }


    //获取昵称推荐
    private void loadNicknames() {
        // The fragment is passed both to the constructor and to request; results come back through
        // onNicknamesLoaded or onNicknamesFailed.
        NicknamePresenter presenter = new NicknamePresenter(this);
        presenter.request(this);
    }

    //获取昵称推荐成功
    @Override
    public void onNicknamesLoaded(String[] suggestions) {
        // A new list always restarts at entry 0: the first name is shown and the index moves to 1,
        // so the next change-name tap shows the second.
        suggestionIndex = 0;
        nameSuggestions = suggestions;
        nicknameEdit.setText(nameSuggestions[suggestionIndex]);
        suggestionIndex++;

        // The keyboard is toggled only on the first successful load; later reloads from the
        // change-name link leave it alone.
        if (keyboardPending) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            keyboardPending = false;
        }
    }

    @Override
    public void onNicknamesFailed(String message) {
        ToastUtil2.show(message, false);
    }

    //发送验证码
    private void sendCode() {
        phone = phoneEdit.getText().toString();
        // An empty phone stops here with a toast and no request; the button is normally disabled
        // below 11 digits, but a prefilled value can bypass that.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil2.show(R.string.jy_framework_register_blank_phone, false);
            return;
        }
        SendCodePresenter sendCodePresenter = new SendCodePresenter(this);
        sendCodePresenter.request(this);

    }

    //发送验证码成功
    @Override
    public void onCodeSent(int status, String data) {
        ToastUtil2.show(data, true);
        // Starts the service, then hands it a bean holding the SMS action and 60 seconds, and
        // keeps that bean so the countdown can be stopped later.
        Intent intent = new Intent(getActivity(), ValidCodeService.class);
        getActivity().startService(intent);
        countdownBean = new TimeBean();
        countdownBean.setAction("com.cyvaza.action.register.verification.code");
        countdownBean.setSeconds(60);
        ValidCodeService.start(countdownBean);
    }

    @Override
    public void onBaiheAccountFound() {
        // Offers a jump to BaiheLoginActivity; the negative button has an empty handler, so
        // choosing it only closes the dialog.
        DialogBuilder.alert(getActivity())
                .setTitle("")
                .setMessage("系统检测您已注册晴空账号，您可用晴空账号直接登录")
                .setCancelable(true).setPositiveButton("用晴空账号登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityJump.byClass(BaiheLoginActivity.class).go(RegisterPhoneFragment.this);
            }
        }).setNegativeButton(loadString(R.string.jy_framework_remind_upload_avatar_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show(350);
    }

    @Override
    public void onPhoneRegistered() {
        // The order of this array fixes the meaning of which: 0 means direct login and 1 means
        // find password.
        String[] strings = new String[]{loadString(R.string.jy_register_direct_login), loadString(R.string.jy_text_find_password)};
        DialogBuilder.list(getActivity()).setTitle(R.string.jy_register_already_registered_login).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The phone is read again when the item is tapped, so the target screen gets the
                // current field text.
                phone = phoneEdit.getText().toString();
                if (which == 0) {
                    JumpBuilder.byName("LoginActivity")
                            .put("phone", phone)
                            .go(RegisterPhoneFragment.this);

                } else if (which == 1) {
                    JumpBuilder.byName("FindPwdByPhoneActivity")
                            .put("phone", phone)
                            .go(RegisterPhoneFragment.this);
                }

            }
        }).show();

    }

    //获取语音验证码
    private void sendVoiceCode() {
        // Same empty-phone guard as sendCode, but this presenter is given the phone explicitly.
        phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil2.show(R.string.jy_framework_register_blank_phone, false);
            return;
        }
        VoiceCodePresenter voiceCodePresenter = new VoiceCodePresenter(this);
        voiceCodePresenter.request(this, phone);


    }

    //获取语音验证码成功
    @Override
    public void onVoiceCodeSent(int status, String message) {
        ToastUtil2.show(message, true);
        // Uses a separate bean and action from the SMS code, so both countdowns can run at the
        // same time and update different views.
        Intent intent = new Intent(getActivity(), ValidCodeService.class);
        getActivity().startService(intent);
        voiceCountdownBean = new TimeBean();
        voiceCountdownBean.setAction("com.cyvaza.action.register.voice.verification.code");
        voiceCountdownBean.setSeconds(60);
        ValidCodeService.start(voiceCountdownBean);
    }


    @Override
    public void needShowProgress() {
        ProgressHelper.show(getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    //提交业务代码
    private void submitRegister() {
        // Blocks repeated taps while the request is pending; each of the three outcome callbacks
        // makes the layout clickable again.
        submitLayout.setClickable(false);
        RegisterPresenter presenter = new RegisterPresenter(this);
        // Only phone and code go to the server here; password and nickname are held in fields
        // until onRegisterSuccess forwards them.
        presenter.request(this, phone, validCode);

    }

    //注册手机号
    @Override
    public void onRegisterSuccess(String data) {
        // Resets the button from its submitting state before leaving, then hands every collected
        // value and both pass-through arguments to the next screen.
        submitLayout.setClickable(true);
        loadingIcon.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
        ActivityJump.byClass(RegisterInfoActivity.class)
                .put("isPhone", true)
                .put("phoneNumber", phone)
                .put("password", password)
                .put("nickname", nickname)
                .put("validationCode", validCode)
                .put("needValid", true)
                .put("youLeCode", youLeCode)
                .put("isThird", isThird)
                .go(this);
    }

    //注册手机号失败
    @Override
    public void onRegisterFailed(String message) {
        // Failure treats the code as spent: the field is cleared and focused, both countdowns are
        // stopped, and the code button and phone field are unlocked so a new code can be
        // requested.
        submitLayout.setClickable(true);
        loadingIcon.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
        ToastUtil2.show(message, false);
        codeEdit.setText("");
        codeEdit.requestFocus();
        ValidCodeService.stop(countdownBean);
        ValidCodeService.stop(voiceCountdownBean);
        codeButton.setText(getString(R.string.jy_framework_query_again));
        codeButton.setEnabled(true);
        phoneEdit.setEnabled(true);
        phoneClearIcon.setEnabled(true);
    }

    @Override
    public void onRegisterError(String message) {
        // Unlike onRegisterFailed, an error keeps the typed code and leaves any countdown running.
        submitLayout.setClickable(true);
        loadingIcon.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
        ToastUtil2.show(message, false);
    }


    //嵌入极验
    @Override
    public void onGeetestRequired(String data) {
        // The captcha is shown with the data from the presenter; on success its three results plus
        // the cached phone go to GeetestVerifyPresenter, and cancelling does nothing.
        captchaHelper.verify(data, new CodeVerifyCallback() {
            @Override
            public void onSuccess(String challenge, String validate, String seccode) {
                Logger.debug("Geetest", "Register");
                GeetestVerifyPresenter geetestVerifyPresenter = new GeetestVerifyPresenter(RegisterPhoneFragment.this);
                geetestVerifyPresenter.request(RegisterPhoneFragment.this, phone, challenge, validate, seccode);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /*五、接口点击事件*/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            phone = phoneEdit.getText().toString();
            validCode = codeEdit.getText().toString();
            password = pwdEdit.getText().toString();
            nickname = nicknameEdit.getText().toString();
            int vId = v.getId();
            if (vId == R.id.tv_code) {//验证码
                ToastUtil.stat(RegisterPhoneFragment.this, R.string.jy_stat_register_phone_send_code);
                // Focus moves to the code field before the request, so the user can type the code
                // as soon as it arrives.
                codeEdit.requestFocus();
                sendCode();
            } else if (vId == R.id.iv_phone_clear) {//手机号清除
                phoneEdit.requestFocus();
                phoneEdit.setText("");
                phoneClearIcon.setVisibility(View.GONE);
            } else if (vId == R.id.iv_pwd_clear) {//密码清除
                pwdEdit.requestFocus();
                pwdEdit.setText("");
                pwdClearIcon.setVisibility(View.GONE);
            } else if (vId == R.id.iv_name_clear) {//昵称清除
                nicknameEdit.requestFocus();
                nicknameEdit.setText("");
                nameClearIcon.setVisibility(View.GONE);
            } else if (vId == R.id.submit_layout) {//下一步
                ToastUtil.stat(RegisterPhoneFragment.this, R.string.jy_stat_register_phone_submit);
                if (submitLayout.isEnabled()) {
                    checkAndSubmit();//业务代码
                }
            } else if (vId == R.id.tv_service_term) {
                //服务条款
                WebJumpBuilder.byName("JY_WebBrowser")
                        .put("url", "http://m.dating.example/pages/2018/register_rule.html")
                        .go(RegisterPhoneFragment.this);
            } else if (vId == R.id.tv_change_name) {//换一换昵称
                // Steps through the cached list and reloads once it is used up. With 5
                // suggestions, taps show entries 1 to 4, and the next tap (index 5) calls
                // loadNicknames, whose callback restarts at entry 0.
                if (nameSuggestions != null && suggestionIndex >= 0 && suggestionIndex < nameSuggestions.length) {
                    nicknameEdit.setText(nameSuggestions[suggestionIndex]);
                    nicknameEdit.setSelection(String.valueOf(nicknameEdit.getText()).length());
                    suggestionIndex++;
                } else {
                    loadNicknames();
                }
            } else if (vId == R.id.tv_voice_code) {//语音验证码
                sendVoiceCode();
            } else if (vId == R.id.tv_register_regulations) {//注册协议
                WebJumpBuilder.byName("JY_WebBrowser")
                        .put("url", "http://w.dating.example/w/newm/common/wxb.jsp")
                        .go(RegisterPhoneFragment.this);
            } else if (vId == R.id.tv_login_baihe) {
                ActivityJump.byClass(BaiheLoginActivity.class).go(RegisterPhoneFragment.this);
            } else if (vId == R.id.tv_login_youle) {//优乐登录
                // Builds the query from client id, channel id and app version with isJailbreak
                // fixed to 0, then opens it through ActivityJump.byId.
                StringBuilder builder = new StringBuilder();
                builder.append("https://w.dating.example/w/joinlogin/youl/auth.jsp?");
                builder.append("client_id=");
                builder.append(AppInfo.getClientId());
                builder.append("&channel_id=");
                builder.append(AppInfo.getChannelId());
                builder.append("&version_id=");
                builder.append(AppUtils.getVersion(getActivity()));
                builder.append("&isJailbreak=");
                builder.append("0");
                ActivityJump.byId(289000).put("url", builder.toString()).go(getActivity());
            }

        }
    };

    /*六、输入框焦点监听*/
    private View.OnFocusChangeListener focusListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int i = v.getId();
            if(i == R.id.et_phone){
                if (hasFocus) {
                    phone = phoneEdit.getText().toString();
                    if (!phone.trim().equals("")) {
                        phoneClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        phoneClearIcon.setVisibility(View.GONE);
                    }
                }
            }else if(i == R.id.et_pwd){
                if (hasFocus) {
                    password = pwdEdit.getText().toString();
                    if (!password.trim().equals("")) {
                        pwdClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        pwdClearIcon.setVisibility(View.GONE);
                    }
                }
            }else if(i == R.id.et_nickname){
                // Runs on both gain and loss of focus; scrolling by the measured height brings the
                // lower part of the form, where the nickname sits, into view.
                scrollView.scrollTo(0, scrollView.getMeasuredHeight());
                if (hasFocus) {
                    nickname = nicknameEdit.getText().toString();
                    if (!nickname.trim().equals("")) {
                        nameClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        nameClearIcon.setVisibility(View.GONE);
                    }
                }
            }

        }
    };

    /*七、输入框输入监听*/
    private class InputWatcher implements TextWatcher {
        private View targetView;

        private InputWatcher(View v) {
            targetView = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            // All four values are refreshed, not just the watched one, because the submit check at
            // the end needs all of them.
            phone = phoneEdit.getText().toString();
            validCode = codeEdit.getText().toString();
            password = pwdEdit.getText().toString();
            nickname = nicknameEdit.getText().toString();
            int clickId = targetView.getId();
            if (clickId == R.id.et_phone) {
                if (!StringUtils.isEmpty(phone)) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.GONE);
                }
                // 超过11位时恢复为上一次的输入
                if (phone.length() > 11) {
                    // Example: with 13800138000 accepted, typing a 12th digit restores that value
                    // from lastPhone; with no earlier value, a pasted 13-character string keeps
                    // its first 11. The setText call runs this watcher again with 11 characters,
                    // which enables the button and updates lastPhone.
                    phoneEdit.setText(lastPhone != null ? lastPhone : phone.substring(0, 11));
                    phone = phoneEdit.getText().toString();
                    phoneEdit.setSelection(phoneEdit.getText().length());
                    codeButton.setEnabled(true);
                } else if (phone.length() < 11) {
                    codeButton.setEnabled(false);
                } else if (phone.length() == 11) {
                    codeButton.setEnabled(true);
                }
                // Stores the value after any rollback, so it is never longer than 11 characters.
                lastPhone = phone;
            } else if (clickId == R.id.et_pwd) {
                if (!StringUtils.isEmpty(password)) {
                    pwdClearIcon.setVisibility(View.VISIBLE);
                } else {
                    pwdClearIcon.setVisibility(View.GONE);
                }
            } else if (clickId == R.id.et_nickname) {
                if (!StringUtils.isEmpty(nickname)) {
                    nameClearIcon.setVisibility(View.VISIBLE);
                } else {
                    nameClearIcon.setVisibility(View.GONE);
                }
            }

            // Only non-emptiness is checked here; format rules wait for checkAndSubmit.
            if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(validCode) || StringUtils.isEmpty(password) || StringUtils.isEmpty(nickname)) {
                submitLayout.setEnabled(false);
            } else {
                submitLayout.setEnabled(true);
            }

        }
    }


    //校验输入并提交
    private void checkAndSubmit() {
        // The submitting state is shown first; each failed check shows a toast and returns before
        // submitRegister is reached.
        loadingIcon.setVisibility(View.VISIBLE);
        submitText.setText(R.string.jy_framework_text_on_submit);
        if (StringUtils.isEmpty(phone)) {
            ToastUtil2.show(R.string.jy_framework_register_blank_phone, false);
            loadingIcon.setVisibility(View.GONE);
            submitText.setText(R.string.jy_framework_text_submit);
            return;
        }
        if (StringUtils.isEmpty(validCode)) {
            ToastUtil2.show(R.string.jy_register_blank_verification_code, false);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil2.show(R.string.jy_register_blank_password, false);
            return;
        }
        if (StringUtils.isEmpty(nickname)) {
            ToastUtil2.show(R.string.jy_register_blank_nickname, false);
            return;
        }
        // Requires 6 to 20 ASCII letters or digits: abc123 passes, while abc12 (five characters)
        // and abc 123 (a space) fail.
        if (!password.matches("[a-zA-Z0-9]{6,20}")) {
            ToastUtil2.show(R.string.jy_framework_register_password_rule, false);
            loadingIcon.setVisibility(View.GONE);
            submitText.setText(R.string.jy_framework_text_submit);
            return;
        }

        try {
            // Length is measured in GB2312 bytes with a limit of 20: Chinese characters take two
            // bytes and ASCII one, so 10 Chinese characters pass and 11 (22 bytes) fail. If the
            // charset is unsupported, the check is skipped and submission goes ahead.
            if (nickname.getBytes("GB2312").length > 20) {
                ToastUtil2.show(R.string.jy_register_text_nickname_invalid, false);
                loadingIcon.setVisibility(View.GONE);
                submitText.setText(R.string.jy_framework_text_submit);
                return;
            }
        } catch (UnsupportedEncodingException e) {
        }
        submitRegister();


    }

    //广播
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // Each broadcast carries the remaining seconds. At 1 or less the code button and phone
        // field unlock; otherwise they stay locked, and once 30 or fewer seconds remain of the 60
        // the voice-code option is shown.
        if("com.cyvaza.action.register.verification.code".equals(action)){
            TimeBean downBean=(TimeBean) intent.getSerializableExtra("bean");
            int sec = downBean.getSeconds();
            if (sec <= 1) {// 倒计时结束
                codeButton.setText(getString(R.string.jy_framework_query_again));
                codeButton.setEnabled(true);
                phoneEdit.setEnabled(true);
                phoneClearIcon.setEnabled(true);
            } else {
                if (sec <= 30 && voiceCodeLayout.getVisibility() == View.GONE) {
                    voiceCodeLayout.setVisibility(View.VISIBLE);
                }
                codeButton.setEnabled(false);
                phoneEdit.setEnabled(false);
                phoneClearIcon.setEnabled(false);
                codeButton.setText(getString(R.string.jy_framework_resend_verification_code) + sec + getString(R.string.jy_framework_resend_verification_code_second));

            }

        }else if ("com.cyvaza.action.register.voice.verification.code".equals(action)) {
            // The voice countdown only drives the voice-code text and the phone lock; it leaves
            // the SMS code button and the voice layout alone.
            TimeBean downBean = (TimeBean) intent.getSerializableExtra("bean");
            int sec = downBean.getSeconds();
            if (sec <= 1) {// 倒计时结束
                voiceCodeText.setText(R.string.jy_register_use_voice_verification_code);
                voiceCodeText.setEnabled(true);
                phoneEdit.setEnabled(true);
                phoneClearIcon.setEnabled(true);
            } else {

                voiceCodeText.setEnabled(false);
                phoneEdit.setEnabled(false);
                phoneClearIcon.setEnabled(false);
                String temp = getString(R.string.jy_register_send_voice_verification_code) + "（" + sec + "）";
                voiceCodeText.setText(temp);
            }
        }
    }

    /**
     * Public so other code can end both countdowns and put both buttons back to their initial
     * texts.
     */
    public void clearCountDown() {
        Logger.log("clearCountDown=========");
        ValidCodeService.stop(countdownBean);
        ValidCodeService.stop(voiceCountdownBean);
        codeButton.setText(R.string.jy_framework_get_verification_code);
        voiceCodeText.setText(R.string.jy_register_use_voice_verification_code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the captcha helper created in onActivityCreated.
        captchaHelper.release();
    }
}
