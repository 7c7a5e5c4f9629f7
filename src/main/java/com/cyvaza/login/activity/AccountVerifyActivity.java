/*
 * Lets a signed-in user confirm their account by entering an SMS or voice code sent to the cached
 * mobile number. Each send button calls SendCodeTask with type "0" or "1". onCodeSent then starts
 * a 60 second ValidCodeService countdown, and its ticks come back through onBroadcastReceived
 * under the two actions registered in onCreate. The verify button passes the phone and code kept
 * by the input watcher to VerifyCodeTask, whose callbacks set UserCache.needVerify. Leaving with
 * back marks the account as unverified, clears the cached user and token, and stops both
 * countdowns.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.dao.UserDatabase;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.login.R;
import com.cyvaza.login.interfaces.SmsCodeListener;
import com.cyvaza.login.interfaces.VerifyResultListener;
import com.cyvaza.login.presenters.SendCodeTask;
import com.cyvaza.login.presenters.VerifyCodeTask;

import org.simple.eventbus.EventBus;

/**
 * 个人账号验证
 */
public class AccountVerifyActivity extends JY_Activity implements View.OnClickListener, BannerListener, SmsCodeListener, VerifyResultListener {

    /**
     * Found in initViews. While countdowns run, onBroadcastReceived rewrites codeText and
     * voiceCodeText, and it shows voiceCodeLayout once the text countdown reaches 30 seconds.
     */
    private TextView codeText, voiceCodeText, verifyText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private LinearLayout voiceCodeLayout;

    /**
     * Starts as the cached user's mobile. It is re-read from the disabled phone field before each
     * send and on every code edit, and verifyCode passes it as it stands.
     */
    private String phone;
    /**
     * Copied by the watcher on each edit of the code field; verifyCode sends whatever it last
     * held.
     */
    private String code;
    //获取验证码时间
    private TimeBean codeTime;
    //获取语音验证码时间
    private TimeBean voiceCodeTime;
    /**
     * "0" means a text code and "1" a voice code. It is set just before each send so onCodeSent
     * knows which countdown to start, and a later request overwrites an earlier one.
     */
    private String codeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View transView = View.inflate(this, R.layout.activity_account_verify, null);
        setContentView(transView);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, transView);
        presenter.setTitleColor(-1);
        presenter.setBannerColor(this.getResources().getColor(R.color.deep_red));
        //  设置左侧返回键
        presenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        //  设置标题
        presenter.setTitle(R.string.jy_login_account_verification);

        // Read before initViews so the phone field can be filled. With no cached user the field
        // shows empty, and both send buttons show the blank-phone toast instead of sending.
        if (UserCache.getUser() != null) {
            phone = UserCache.getUser().mobile;
        }

        initViews();

        // These strings must match the actions set on the TimeBeans in onCodeSent, or countdown
        // ticks are never seen here.
        registerActions(new String[]{"com.cyvaza.action.account.verify.code", "com.cyvaza.action.account.verify.voice.code"});
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int index) {
        // Index 0 is the left back icon, so it takes the same path as the system back key,
        // including the sign-out in onBackPressed.
        if (index == 0) {
            //头部返回
            onBackPressed();
        }
    }

    @Override
    public void onTitleClick() {

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        phoneEdit.setText(phone);
        // The number is shown read-only with the cursor at its end.
        phoneEdit.setEnabled(false);
        phoneEdit.setSelection(phoneEdit.getText().length());

        codeEdit = (EditText) findViewById(R.id.et_code);
        // The watcher enables the verify button only while both phone and code are non-empty.
        codeEdit.addTextChangedListener(new VerifyInputWatcher());
        codeEdit.setFocusable(true);
        codeEdit.requestFocus();

        codeText = (TextView) findViewById(R.id.tv_code);
        codeText.setOnClickListener(this);

        voiceCodeLayout = (LinearLayout) findViewById(R.id.voice_code_layout);
        voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);
        voiceCodeText.setOnClickListener(this);

        verifyText = (TextView) findViewById(R.id.tv_verify);
        verifyText.setClickable(true);
        verifyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_code) {
            ToastUtil.show(this, R.string.jy_stat_account_verify_send_code_click);

            //获取验证码按钮
            requestPhoneCode();

            // Focus returns to the code field so the user can type the code as soon as it arrives.
            codeEdit.requestFocus();

        } else if (viewId == R.id.tv_voice_code) {
            ToastUtil.show(this, R.string.jy_stat_account_verify_send_voice_code_click);
            requestVoiceCode();
        } else if (viewId == R.id.tv_verify) {
            ToastUtil.show(this, R.string.jy_stat_account_verify_verify_click);
            //验证按钮
            verifyCode();
        }

    }

    /**
     * 请求文字验证码
     */
    private void requestPhoneCode() {
        phone = phoneEdit.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtil2.show(R.string.jy_framework_register_blank_phone, false);
        } else {
            // Type "0" marks a text code; onCodeSent reads this field when the task reports
            // success.
            codeType = "0";
            new SendCodeTask(this).sendCode(this, phone, codeType);
        }
    }

    @Override
    public void needShowProgress() {
        ProgressHelper.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onCodeSent(int status, String message) {
        // The countdown service is started before startCountDown is called on it.
        Intent serviceIntent = new Intent(getActivity(), ValidCodeService.class);
        getActivity().startService(serviceIntent);

        // A text code gets a 60 second countdown on the text-code action. For example, a tick with
        // 45 left shows the resend prefix, then 45, then the seconds suffix.
        if ("0".equals(codeType)) {
            codeTime = new TimeBean();
            codeTime.setAction("com.cyvaza.action.account.verify.code");
            codeTime.setTotalSeconds(60);
            ValidCodeService.startCountDown(codeTime);

        } else if ("1".equals(codeType)) {
            voiceCodeTime = new TimeBean();
            voiceCodeTime.setAction("com.cyvaza.action.account.verify.voice.code");
            voiceCodeTime.setTotalSeconds(60);
            ValidCodeService.startCountDown(voiceCodeTime);
        }
    }

    @Override
    public void onCodeSendFailed() {

    }

    /**
     * 语音验证码请求
     */
    private void requestVoiceCode() {
        phone = phoneEdit.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtil2.show(R.string.jy_framework_register_blank_phone, false);
        } else {
            // Type "1" marks a voice code, so onCodeSent starts the voice countdown instead.
            codeType = "1";

            new SendCodeTask(this).sendCode(this, phone, codeType);
        }
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        // Uses phone and code as last copied by the watcher, not a fresh read of the fields.
        new VerifyCodeTask(this).verify(this, phone, code);
    }

    /**
     * Clears the pending-verification flag. It then posts an empty event on the desktop
     * login-change tag so listeners can refresh, and closes the screen.
     */
    @Override
    public void onVerifySuccess(String message) {
        ToastUtil2.show(message, true);
        //验证账号成功
        UserCache.needVerify = false;
        //通知桌面修改
        EventBus.getDefault().post("", "com.cyvaza.action.desktop.login.change");
        finish();
    }

    /**
     * The screen stays open for another try; the flag is set only when a user is cached.
     */
    @Override
    public void onVerifyFailed(String message) {
        ToastUtil2.show(message, false);
        //验证账号失败
        if (UserCache.getUser() != null) {
            UserCache.needVerify = true;
        }
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if ("com.cyvaza.action.account.verify.code".equals(action)) {
            // Each tick carries the TimeBean under the "bean" extra.
            TimeBean bean = (TimeBean) intent.getSerializableExtra("bean");
            // One second or less counts as finished, so the button is re-enabled with the
            // query-again text.
            if (bean.getRemainingSeconds() <= 1) {
                codeText.setText(getString(R.string.jy_framework_query_again));
                codeText.setEnabled(true);
            } else {
                // At 30 seconds remaining, halfway through the 60, the voice code option appears
                // and stays visible from then on.
                if (bean.getRemainingSeconds() <= 30) {
                    if (voiceCodeLayout.getVisibility() == View.GONE) {
                        voiceCodeLayout.setVisibility(View.VISIBLE);
                    }
                }

                codeText.setEnabled(false);
                codeText.setText(getString(R.string.jy_framework_resend_verification_code) + bean.getRemainingSeconds() + getString(R.string.jy_framework_resend_verification_code_second));
            }
        } else if ("com.cyvaza.action.account.verify.voice.code".equals(action)) {
            TimeBean bean = (TimeBean) intent.getSerializableExtra("bean");
            // The voice countdown follows the same rule, with its remaining seconds shown in
            // full-width parentheses.
            if (bean.getRemainingSeconds() <= 1) {
                voiceCodeText.setText(R.string.jy_register_use_voice_verification_code);
                voiceCodeText.setEnabled(true);
            } else {
                voiceCodeText.setEnabled(false);
                voiceCodeText.setText(getString(R.string.jy_register_send_voice_verification_code) + "（"
                        + bean.getRemainingSeconds() + "）");
            }

        }
    }


    /**
     * Backing out without verifying keeps the account flagged as needing verification, in both
     * cache and database. It then signs out by clearing the cached user and token, and posts the
     * cancel event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must run before UserCache.clear, since the uid comes from the cached user.
        if (UserCache.getUser() != null) {
            UserCache.needVerify = true;

            //修改数据库
            UserDatabase.getInstance(this).update(UserCache.getUser().uid);
        }
        UserCache.clear();

        UserCache.setToken("");
        EventBus.getDefault().post("", "com.cyvaza.action.cancel.account.verify");
        // Both the text-code and voice-code countdowns are stopped here.
        ValidCodeService.stopCountDown(codeTime);
        ValidCodeService.stopCountDown(voiceCodeTime);

        // The code button gets its initial text back but is left disabled.
        codeText.setText(R.string.jy_framework_get_verification_code);
        codeText.setEnabled(false);
        finish();
    }

    /**
     * 输入框文字监听
     */
    private class VerifyInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on each edit of the code field and copies both values to fields for verifyCode.
            phone = phoneEdit.getText().toString();
            code = codeEdit.getText().toString();

            if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code)) {
                verifyText.setEnabled(true);
            } else {
                verifyText.setEnabled(false);
            }
        }
    }

}
