/*
 * Logs in with a phone number, password and SMS code. FieldTextWatcher watches all three fields:
 * it toggles the clear icons, caps the phone at 11 characters, enables the code button once phone
 * and password are filled, and enables login once all three are. A code request goes through
 * SendCodePresenter, and onSendCodeSuccess starts a 60 second ValidCodeService countdown. Its
 * ticks reach onBroadcastReceived and lock the phone field while it runs. Login goes through
 * LoginPresenter; onCaptchaRequired runs CaptchaHelper and then logs in through LoginTask with the
 * captcha results. Every finish stops the countdown.
 */
package com.cyvaza.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.captcha.CaptchaHelper;
import syvelio.app.captcha.CodeVerifyCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.framework.callbacks.ContextHolder;
import com.cyvaza.framework.callbacks.ActivityResultListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.SendCodePresenter;
import com.cyvaza.framework.presenters.login.LoginPresenter;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.login.R;
import com.cyvaza.login.interfaces.LoginCallback;
import com.cyvaza.login.presenters.LoginTask;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 百合网账号登录界面
 */
public class BaiheLoginActivity extends JY_Activity implements View.OnClickListener, View.OnFocusChangeListener, ContextHolder, ActivityResultListener, BannerListener, LoginCallback {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private ImageView phoneClearImg;
    private ImageView passwordClearImg;
    private TextView codeText, loginText;

    private String phone;//手机号
    private String code;//验证码
    private String password;//密码
    /**
     * The phone text accepted by the watcher's last run; it is restored when an edit would push
     * the number past 11 characters.
     */
    private String lastPhone;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private CaptchaHelper verifyHelper;
    /**
     * Created in onSendCodeSuccess; clearCountDown stops it on finish.
     */
    private TimeBean codeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View transView = View.inflate(this, R.layout.jy_login_activity_baihe_login, null);
        setContentView(transView);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, transView);
        presenter.setTitleColor(-1);
        presenter.setBannerColor(this.getResources().getColor(R.color.deep_red));
        //  设置左侧返回键
        presenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        //  设置标题
        presenter.setTitle(R.string.jy_login_use_baihe_account_login);

        phoneEdit = ((EditText) findViewById(R.id.et_phone));
        passwordEdit = ((EditText) findViewById(R.id.et_password));
        codeEdit = ((EditText) findViewById(R.id.et_code));

        phoneClearImg = ((ImageView) findViewById(R.id.iv_phone_clear));
        passwordClearImg = ((ImageView) findViewById(R.id.iv_pwd_clear));

        codeText = ((TextView) findViewById(R.id.tv_code));
        loginText = ((TextView) findViewById(R.id.tv_login));

        // One watcher class serves all three fields; the bound view tells it which field changed.
        phoneEdit.addTextChangedListener(new FieldTextWatcher(phoneEdit));
        passwordEdit.addTextChangedListener(new FieldTextWatcher(passwordEdit));
        codeEdit.addTextChangedListener(new FieldTextWatcher(codeEdit));

        // On focus, a field's clear icon shows only if the field has non-blank text.
        phoneEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);

        phoneClearImg.setOnClickListener(this);

        passwordClearImg.setOnClickListener(this);

        codeText.setOnClickListener(this);
        loginText.setOnClickListener(this);

        // Subscribes to the action set on codeTime in onSendCodeSuccess.
        registerActions(new String[]{"com.cyvaza.action.baihe.login.code"});

        verifyHelper = new CaptchaHelper(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int index) {
        int viewId = view.getId();
        // Only the left banner button closes the screen, and finish also stops the countdown.
        if (viewId == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha helper after the activity is torn down.
        verifyHelper.release();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int vId = v.getId();
        if (vId == R.id.et_phone) {
            // Only gaining focus is handled; losing focus leaves the icon as it was. Text that is
            // empty after trim, such as "   ", hides the icon.
            if (hasFocus) {
                phone = phoneEdit.getText().toString();
                if (!phone.trim().equals("")) {
                    phoneClearImg.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImg.setVisibility(View.GONE);
                }
            }
        } else if (vId == R.id.et_password) {
            if (hasFocus) {
                password = passwordEdit.getText().toString();
                if (!password.trim().equals("")) {
                    passwordClearImg.setVisibility(View.VISIBLE);
                } else {
                    passwordClearImg.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three fields are read before dispatch, so login() sees the current code.
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();
        password = passwordEdit.getText().toString();

        int vId = v.getId();
        if (vId == R.id.tv_code) {
            ToastUtil.show(this, R.string.jy_stat_login_baihe_get_code);

            requestCode();
        } else if (vId == R.id.iv_phone_clear) {
            phoneEdit.requestFocus();
            phoneEdit.setText("");
            phoneClearImg.setVisibility(View.GONE);
        } else if (vId == R.id.iv_pwd_clear) {
            passwordEdit.requestFocus();
            passwordEdit.setText("");
            passwordClearImg.setVisibility(View.GONE);
        } else if (vId == R.id.tv_login) {
            ToastUtil.show(this, R.string.jy_stat_login_baihe_login);
            // The tap toast shows every time, but login only runs while the watcher has the button
            // enabled.
            if (loginText.isEnabled()) {
                login();
            }
        }
    }

    /**
     * 进行验证，验证通过后登录
     */
    @Override
    public void onCaptchaRequired(String validResultVal) {
        // The helper checks validResultVal. On success it returns a token and a challenge, which
        // are sent along with the phone and password last stored in the fields. Cancel does
        // nothing.
        verifyHelper.verify(validResultVal, new CodeVerifyCallback() {
            @Override
            public void onVerified(String validResultVal, String token, String challenge) {
                //验证成功进行登录
                new LoginTask(BaiheLoginActivity.this).login(phone, password, validResultVal, token, challenge);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // Phone and password are refreshed from the fields before the presenter is called with
        // this activity.
        phone = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();

        new SendCodePresenter(this).sendCode(this);
    }

    @Override
    public void onSendCodeSuccess(int errorCode, String message) {
        //获取验证码成功
        ToastUtil2.show(message, true);

        // Starts the service, then a 60 second countdown tagged with the action registered in
        // onCreate.
        Intent serviceIntent = new Intent(getActivity(), ValidCodeService.class);
        getActivity().startService(serviceIntent);

        codeTime = new TimeBean();
        codeTime.setAction("com.cyvaza.action.baihe.login.code");
        codeTime.setTotalSeconds(60);
        ValidCodeService.startCountDown(codeTime);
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
     * 请求百合网登陆
     */
    private void login() {
        phone = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();

        // Progress is shown after the request starts, and each login callback dismisses it.
        new LoginPresenter(this, phone, password, code).login(this);

        //显示滚动条
        needShowProgress();
    }

    @Override
    public void onLoginComplete() {
        //隐藏滚动条
        needDismissProgress();
    }

    @Override
    public void onLoginFailed(String message) {
        //隐藏滚动条
        needDismissProgress();

        ToastUtil2.show(message, false);
    }

    @Override
    public void onLoginSuccess(JSONObject data) {
        //隐藏滚动条
        needDismissProgress();
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if ("com.cyvaza.action.baihe.login.code".equals(action)) {
            TimeBean bean = (TimeBean) intent.getSerializableExtra("bean");
            // One second or less means the countdown has ended. The code button, the phone field
            // and both clear icons become usable again.
            if (bean.getRemainingSeconds() <= 1) {
                codeText.setText(getString(R.string.jy_framework_query_again));
                codeText.setEnabled(true);
                //验证码倒计时结束，恢复可用
                phoneEdit.setEnabled(true);
                phoneClearImg.setEnabled(true);
                passwordClearImg.setEnabled(true);
            } else {
                // While counting, phone edits and both clear icons are blocked. For example, with
                // 42 seconds left the button reads the resend prefix, then 42, then the seconds
                // suffix.
                codeText.setEnabled(false);
                //验证码计时阶段，置灰
                phoneEdit.setEnabled(false);
                phoneClearImg.setEnabled(false);
                passwordClearImg.setEnabled(false);
                codeText.setText(getString(R.string.jy_framework_resend_verification_code) + bean.getRemainingSeconds() + getString(R.string.jy_framework_resend_verification_code_second));
            }
        }
    }

    /**
     * Stops the countdown for codeTime and restores the initial code button text; called from
     * finish.
     */
    public void clearCountDown() {
        Logger.log("clearCountDown=========");
        //清除验证码倒计时
        ValidCodeService.stopCountDown(codeTime);
        codeText.setText(R.string.jy_framework_get_verification_code);
    }


    @Override
    public void finish() {
        // Every finish path passes through here, including the banner button and the
        // finish-activity event, so the countdown is always stopped.
        super.finish();

        //1.清除验证码倒计时
        clearCountDown();
    }

    /**
     * Runs when an event with the finish-activity tag is delivered; the string payload is ignored.
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String to) {
        finish();
    }

    /**
     * 输入框文字监听
     */
    private class FieldTextWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to; it picks the branch in afterTextChanged.
         */
        private View boundView;

        private FieldTextWatcher(View boundView) {
            this.boundView = boundView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable editable) {
            // All three values are re-read on every edit of any field. This keeps the shared
            // fields current for onClick, login and the captcha path.
            phone = phoneEdit.getText().toString();
            password = passwordEdit.getText().toString();
            code = codeEdit.getText().toString();

            int boundId = boundView.getId();
            if (boundId == R.id.et_phone) {
                if (!StringUtils.isEmpty(phone)) {
                    phoneClearImg.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImg.setVisibility(View.GONE);
                }

                // Past 11 characters the previous value is put back and the cursor moved to its
                // end. For example, typing a 12th digit after "12345678901" restores those 11
                // digits. The setText call runs this watcher again with the restored text.
                if (phone.length() > 11) {
                    phoneEdit.setText(lastPhone);
                    phone = phoneEdit.getText().toString();
                    phoneEdit.setSelection(phoneEdit.getText().length());
                } else if (phone.length() >= 11) {
                    if (phone.length() == 11) {
                    }
                }
                // Remembers the accepted value for the next over-length edit.
                lastPhone = phone;

                // The code button needs both phone and password; the password branch repeats the
                // same test. Edits to the code field leave this button unchanged.
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(password)) {
                    codeText.setEnabled(true);
                } else {
                    codeText.setEnabled(false);
                }
            } else if (boundId == R.id.et_password) {
                if (!StringUtils.isEmpty(password)) {
                    passwordClearImg.setVisibility(View.VISIBLE);
                } else {
                    passwordClearImg.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(password)) {
                    codeText.setEnabled(true);
                } else {
                    codeText.setEnabled(false);
                }
            }

            // The login button needs all three fields non-empty, checked after a change to any
            // field.
            if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code) && !StringUtils.isEmpty(password)) {
                loginText.setEnabled(true);
            } else {
                loginText.setEnabled(false);
            }
        }

    }

}
