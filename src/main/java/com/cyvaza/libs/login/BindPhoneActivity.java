/*
 * Binds a mobile number to an account in two steps: the user requests an SMS code, then submits
 * the number and code together with the token from the launching intent. Requesting a code starts
 * a captcha step whose result reaches onSuccess. onSuccess either runs a second check through the
 * VerifyHelper or sends the "bind" code request directly. A sent code starts a 60-second resend
 * countdown, and a successful bind closes the page with isBind true. The countingDown flag is
 * shared between that countdown and the input watchers.
 */
package com.cyvaza.libs.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.login.auth.BindPhoneRequest;
import com.cyvaza.libs.login.auth.SmsCodeRequest;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.view.StatusCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends LoginBaseActivity implements CaptchaListener, StatusCallback, AuthView {
    private TextView nationCodeView;
    private EditText mobileInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView submitButton;

    /**
     * Built in loadContent and released in onDestroy; onSuccess uses it only when the captcha
     * response asks for a second check.
     */
    private VerifyHelper presenter;
    /**
     * Set while the resend countdown runs so the input watcher keeps the get-code button disabled.
     */
    private boolean countingDown;

    private CountDownTimer countDownTimer;

    /**
     * The view id decides between back, nation-code picker, code request and bind submission.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Back returns result code 2 with isBind false; the success path in showMessage uses
            // the same code with isBind true.
            if (id == R.id.banner_title_left_arrow) {
                Intent data = new Intent();
                data.putExtra("isBind", false);
                setResult(2, data);
                finish();

            } else if (id == R.id.jy_bind_nationcode) {
                // Request code 1 ties this launch to the check in onActivityResult.
                ActivityJumper2.create(NationCodeListActivity.class).startForResult(BindPhoneActivity.this, 1);

            } else if (id == R.id.jy_bind_getcode) {
                showLoading();
                // Loading stays visible until onSuccess either hides it for the second check or
                // the code request reports back.
                new GeetestHelper(BindPhoneActivity.this).startWithActivity(BindPhoneActivity.this);

            } else if (id == R.id.jy_bind_submit) {
                showLoading();
                // The "+" before the nation code is removed before sending, so "+86" goes out as
                // "86".
                new BindPhoneRequest().bindPhone(BindPhoneActivity.this, JumpParams.getString("token", getIntent()),
                        nationCodeView.getText().toString().replace("+", ""),
                        mobileInput.getEditableText().toString(), codeInput.getEditableText().toString());

            }
        }
    };

    /**
     * Activity被第一次创建的时候回调的方法。
     *
     * @param savedInstanceState 状态数据
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // After the base setup, the layout ratio and page background are set; content is added
        // later in loadContent.
        super.onCreate(savedInstanceState);

        // 创建位置比例
        initLayoutRatio();

        // 设置整体背景资源
        setPageBackground(-1);
    }

    /**
     * 加载头部Banner。
     *
     * @param bannerFrame banner区域所在的FrameLayout
     */
    @Override
    public void loadBanner(FrameLayout bannerFrame) {
        View bannerView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backButton = bannerView.findViewById(R.id.banner_title_left_arrow);
        backButton.setOnClickListener(clickListener);
        bannerFrame.addView(bannerView);
    }

    /**
     * 加载布局内容。
     *
     * @param mainFrame main区域FrameLayout
     */
    @Override
    public void loadContent(FrameLayout mainFrame) {
        View child = View.inflate(this, R.layout.activity_bind_phone, null);

        // These views are kept as fields because the click listener, the watchers and the
        // countdown all read or change them.
        nationCodeView = child.findViewById(R.id.jy_bind_nationcode);
        mobileInput = child.findViewById(R.id.jy_bind_mobile);
        codeInput = child.findViewById(R.id.jy_bind_vcode);
        getCodeButton = child.findViewById(R.id.jy_bind_getcode);
        submitButton = child.findViewById(R.id.jy_bind_submit);

        // 按钮未启用
        getCodeButton.setEnabled(false);
        // Both buttons start disabled until ButtonStateWatcher sees the needed input.
        submitButton.setEnabled(false);

        // 监听点击事件
        nationCodeView.setOnClickListener(clickListener);

        // 监听输入
        mobileInput.addTextChangedListener(new ButtonStateWatcher());
        // Both inputs get a watcher, and each watcher checks both fields, so either edit refreshes
        // both buttons.
        codeInput.addTextChangedListener(new ButtonStateWatcher());

        // 监听点击事件
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // 添加子View
        mainFrame.addView(child);

        //验证助手
        presenter = new VerifyHelper(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks cannot update views after destruction; it
        // stays null until a code is sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Releases the helper created in loadContent.
        presenter.release();
    }

    /**
     * 其他子Activity的带回数据到本Activity后整理本页面布局
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        带回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only the nation-code list's result (request 1, result code 2) and restores the
        // "+" prefix for display.
        if (requestCode == 1 && resultCode == 2) {
            nationCodeView.setText("+" + data.getStringExtra("nationcode"));
        }
    }

    /**
     * Interface callbacks this page does not use.
     */
    @Override
    public void handleJson(JSONObject json) {
    }

    @Override
    public void onReset() {
    }

    /**
     * 用户点击发送验证码的时候调用本方法，请求验证码发送
     *
     * @param json 验证请求
     */
    @Override
    public void onSuccess(final String json) {
        try {
            // data.is_verify equal to 1 in the captcha response means a further check must pass
            // before the code is requested.
            if (JsonUtil.getInt("is_verify", JsonUtil.getJsonObject(new JSONObject(json), "data")) == 1) {
                // Hidden so the user can work the check; showLoading is called again when it
                // succeeds.
                hideLoading();
                presenter.startVerify(json, new VerifyCallback() {
                    @Override
                    public void onVerifySuccess(String challenge, String gt, String validate) {
                        showLoading();
                        // Requests the "bind" code with the challenge, validate and gt values from
                        // the check; this call carries no verifyType, so only SMS codes are sent
                        // here.
                        new SmsCodeRequest(BindPhoneActivity.this).sendCode(BindPhoneActivity.this, nationCodeView.getText().toString().replace("+", ""), mobileInput.getEditableText().toString(), "bind", challenge, validate, gt);
                    }

                    @Override
                    public void onVerifyFail() {
                        // A failed check runs an empty task, so nothing on screen changes.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            } else {
                // Without a second check, the shorter overload is called with just nation code,
                // number and scene.
                new SmsCodeRequest(this).sendCode(this, nationCodeView.getText().toString().replace("+", ""), mobileInput.getEditableText().toString(), "bind");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A captcha response that cannot be parsed sends no code; loading is hidden so the
            // user can retry.
            hideLoading();
        }
    }

    /**
     * 在网络请求出错的时候调用本方法
     */
    @Override
    public void onNetworkError() {
        // Loading is hidden; the button states are left unchanged.
        hideLoading();
    }

    /**
     * 服务器已经请求验证码了，需要通过本方法通知用户请求成功
     */
    @Override
    public void onAuthorize() {
        hideLoading();
        // Set before the timer starts so that edits made right away still leave get-code disabled.
        countingDown = true;
        //一分钟的倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            // The label shows whole seconds, truncated, so 30,900 ms left reads "30s后重试"; each
            // tick also disables the button again.
            public void onTick(long millisUntilFinished) {
                countingDown = true;
                getCodeButton.setText(millisUntilFinished / 1000 + "s后重试");
                getCodeButton.setEnabled(false);
            }

            public void onFinish() {
                countingDown = false;
                getCodeButton.setText("获取验证码");
                // At the end, the button is enabled only if the mobile field is still non-empty.
                getCodeButton.setEnabled(!StringUtil2.isEmpty(mobileInput.getEditableText().toString()));
            }
        }.start();
    }

    /**
     * 验证结果反馈器
     *
     * @param result 验证码是否正确的字符串
     */
    @Override
    public void onAuthResult(String result) {
        hideLoading();
        // Clears the flag; a running countdown sets it back on its next tick.
        countingDown = false;
    }

    /**
     * 绑定成功
     *
     * @param message 提示消息
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        showMessage(message, Toast.LENGTH_SHORT);
        // Waits 1.5 seconds so the toast can be read, then returns result code 2 with isBind true
        // and closes; the timer cancels itself after that one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("isBind", true);
                setResult(2, data);
                finish();
                timer.cancel();

            }
        }, 1500);
    }

    /**
     * 请求错误提示
     *
     * @param error 提示消息
     */
    @Override
    public void showError(String error) {
        // Shows the error and hides loading; the page stays open so the user can try again.
        showMessage(error, Toast.LENGTH_SHORT);
        hideLoading();

    }

    /**
     * 对输入框内容变化的监听，以更改按钮启用状态。
     */
    private class ButtonStateWatcher implements TextWatcher {
        /**
         * beforeTextChanged and onTextChanged are empty; the checks run once the edit is done.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Get-code is enabled only with a mobile number and no countdown; bind needs both a mobile
         * number and a code.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 验证码按钮启用状态
            if (!countingDown && !StringUtil2.isEmpty(mobileInput.getEditableText().toString())) {
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }

            // 绑定按钮启用状态
            if (!StringUtil2.isEmpty(mobileInput.getEditableText().toString()) &&
                    !StringUtil2.isEmpty(codeInput.getEditableText().toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

}
