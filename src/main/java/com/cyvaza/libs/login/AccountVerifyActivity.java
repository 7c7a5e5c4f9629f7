/*
 * Runs a phone-number security check: the user picks a nation code, enters a mobile number,
 * requests an SMS or voice code, then submits the number and code for verification. Tapping
 * get-code or voice first starts a captcha step that reports back through onSuccess. That method
 * either opens a second check through the VerifyHelper or sends the code request directly.
 * onAuthorize reacts to a sent code, and showMessage to a passed check. The countingDown flag is
 * shared by the resend countdown and the input watchers. Together they decide when the get-code
 * button may be enabled.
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
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.MobileVerifyRequest;
import com.cyvaza.libs.login.auth.SmsCodeRequest;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.view.SafeVerifyCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全验证
 */
public class AccountVerifyActivity extends LoginBaseActivity implements CaptchaListener, SafeVerifyCallback, AuthView {
    /**
     * Created in loadContent, used in onSuccess to start the extra check when the server asks for
     * one, and released in onDestroy.
     */
    private VerifyHelper presenter;
    private TextView nationCodeView;
    private EditText mobileInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView submitButton;

    /**
     * True while the 60-second resend countdown runs; the input watcher reads it so that typing
     * cannot re-enable the get-code button early.
     */
    private boolean countingDown;

    /**
     * The running resend countdown, cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * 是否是语音验证码，0.为普通验证码 1.为语音验证码
     */
    private int verifyType;

    /**
     * One listener serves every clickable view on the page, and the view id picks the action.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Back closes the page with result code 18 and isVerify false, so the caller can tell
            // a cancel from the success path in showMessage.
            if (id == R.id.banner_title_left_arrow) {
                Intent data = new Intent();
                data.putExtra("isVerify", false);
                setResult(18, data);
                finish();

            } else if (id == R.id.verify_nationcode) {
                // Request code 1 is the value onActivityResult checks before it copies the chosen
                // nation code into nationCodeView.
                ActivityJumper2.create(NationCodeListActivity.class).startForResult(AccountVerifyActivity.this, 1);

            } else if (id == R.id.verify_getcode) {
                // Reports the click, shows loading and starts the captcha step; its result arrives
                // in onSuccess, which sends the SMS code.
                SpmReporter.reportClickFromPipe(AccountVerifyActivity.this, "账号验证页-点击获取验证码|7.29");
                showLoading();
                new GeetestHelper(AccountVerifyActivity.this).startWithActivity(AccountVerifyActivity.this);
                // verifyType is not used here; onSuccess reads it when it sends the code, and
                // onAuthorize reads it to choose between a toast and the countdown.
                verifyType = 0;

            } else if (id == R.id.verify_submit) {
                showLoading();
                // The token comes from the launching intent; the "+" shown before the nation code
                // is stripped, so "+86" is sent as "86".
                new MobileVerifyRequest().verifyMobile(AccountVerifyActivity.this, JumpParams.getString("token", getIntent()),
                        nationCodeView.getText().toString().replace("+", ""),
                        mobileInput.getEditableText().toString(), codeInput.getEditableText().toString());

            } else if (id == R.id.verify_voice) {
                // Voice codes take the same captcha path as SMS codes and differ only by
                // verifyType 1.
                showLoading();
                new GeetestHelper(AccountVerifyActivity.this).startWithActivity(AccountVerifyActivity.this);
                verifyType = 1;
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
        // Layout ratio and background are set after the base onCreate; loadBanner and loadContent
        // fill the frames.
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
        View child = View.inflate(this, R.layout.lib_activity_account_verify, null);

        // 副标题
        TextView subtitleView = child.findViewById(R.id.account_verify_subtitle);

        // 电话号码元素
        nationCodeView = child.findViewById(R.id.verify_nationcode);
        mobileInput = child.findViewById(R.id.verify_mobile);
        codeInput = child.findViewById(R.id.verify_vcode);
        getCodeButton = child.findViewById(R.id.verify_getcode);
        submitButton = child.findViewById(R.id.verify_submit);
        // Unlike the other views, the voice-code view is kept only as a local; it needs a click
        // listener and nothing else.
        TextView jy_verify_voice = child.findViewById(R.id.verify_voice);

        // 副标题
        subtitleView.setText(JumpParams.getString("safe_verify_msg", getIntent()));

        // 按钮未启用
        getCodeButton.setEnabled(false);
        submitButton.setEnabled(false);

        // 监听点击事件
        nationCodeView.setOnClickListener(clickListener);

        // 监听输入
        mobileInput.addTextChangedListener(new ButtonStateWatcher());
        // Each input gets its own watcher, and each watcher re-checks both fields, so editing
        // either one updates both buttons.
        codeInput.addTextChangedListener(new ButtonStateWatcher());

        // 监听点击事件
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        jy_verify_voice.setOnClickListener(clickListener);

        // 添加子View
        mainFrame.addView(child);

        //验证助手
        presenter = new VerifyHelper(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the buttons after the page is gone;
        // the timer is null if no code was ever sent.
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
        // Only a result from the nation-code list (request 1, result 2) is applied; the "+" is
        // added back for display, so "86" shows as "+86".
        if (requestCode == 1 && resultCode == 2) {
            nationCodeView.setText("+" + data.getStringExtra("nationcode"));
        }
    }

    /**
     * Required by an implemented interface; this page does nothing with these callbacks.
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
            // Reads data.is_verify from the captcha response; a value of 1 means a second check
            // must pass before the code may be sent.
            if (JsonUtil.getInt("is_verify", JsonUtil.getJsonObject(new JSONObject(json), "data")) == 1) {
                // Loading is hidden so the check's own UI can be used; it is shown again only once
                // the check succeeds.
                hideLoading();
                presenter.startVerify(json, new VerifyCallback() {
                    @Override
                    public void onVerifySuccess(String challenge, String gt, String validate) {
                        showLoading();
                        // Sends the code for the "safe" scene with the challenge, validate and gt
                        // values from the check, and with verifyType for SMS or voice; success
                        // comes back through onAuthorize.
                        new SmsCodeRequest(AccountVerifyActivity.this).sendCode(AccountVerifyActivity.this, nationCodeView.getText().toString().replace("+", ""), mobileInput.getEditableText().toString(), "safe", challenge, validate, gt, verifyType);
                    }

                    @Override
                    public void onVerifyFail() {
                        // A failed check only posts an empty task to the UI thread, so the page
                        // stays as it is with loading already hidden.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            } else {
                // With no second check needed, the same request is sent with empty challenge,
                // validate and gt strings.
                new SmsCodeRequest(this).sendCode(this, nationCodeView.getText().toString().replace("+", ""), mobileInput.getEditableText().toString(), "safe", "", "", "", verifyType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A response that cannot be parsed sends no code; loading is hidden so the page can be
            // used again.
            hideLoading();
        }
    }

    /**
     * 在网络请求出错的时候调用本方法
     */
    @Override
    public void onNetworkError() {
        hideLoading();
    }

    /**
     * 服务器已经请求验证码了，需要通过本方法通知用户请求成功
     */
    @Override
    public void onAuthorize() {
        hideLoading();
        // A voice code only gets a toast; no countdown is started, so the get-code button stays
        // usable.
        if (verifyType == 1) {
            showMessage("语音验证码发送成功", Toast.LENGTH_SHORT);

        } else {
            // Set before the timer starts, so any text change in between still leaves get-code
            // disabled.
            countingDown = true;
            //一分钟的倒计时
            countDownTimer = new CountDownTimer(60000, 1000) {
                // The seconds left are truncated by integer division, so 42,500 ms left shows
                // "42s后重试"; the button is disabled again on every tick.
                public void onTick(long millisUntilFinished) {
                    // This also re-sets the flag after onAuthResult clears it, so it stays true as
                    // long as the timer runs.
                    countingDown = true;
                    getCodeButton.setText(millisUntilFinished / 1000 + "s后重试");
                    getCodeButton.setEnabled(false);
                }

                public void onFinish() {
                    countingDown = false;
                    getCodeButton.setText("获取验证码");
                    // When the countdown ends, get-code is enabled again only if a mobile number
                    // is still entered.
                    getCodeButton.setEnabled(!StringUtil2.isEmpty(mobileInput.getEditableText().toString()));
                }
            }.start();
        }
    }

    /**
     * 验证结果反馈器
     *
     * @param result 验证码是否正确的字符串
     */
    @Override
    public void onAuthResult(String result) {
        hideLoading();
        // Clears the countdown flag; a running timer sets it back on its next tick.
        countingDown = false;
    }

    /**
     * 验证成功
     *
     * @param message 提示消息
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        showMessage(message, Toast.LENGTH_SHORT);
        // The toast gets 1.5 seconds before the page closes with result 18 and isVerify true; the
        // timer cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("isVerify", true);
                setResult(18, data);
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
        hideLoading();
        showMessage(error, Toast.LENGTH_SHORT);
    }

    /**
     * 对输入框内容变化的监听，以更改按钮启用状态。
     */
    private class ButtonStateWatcher implements TextWatcher {
        /**
         * Only afterTextChanged does work; it reads both inputs directly instead of the changed
         * text it is passed.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Get-code needs a mobile number and no running countdown; submit needs both a mobile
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

            // 提交按钮启用状态
            if (!StringUtil2.isEmpty(mobileInput.getEditableText().toString()) &&
                    !StringUtil2.isEmpty(codeInput.getEditableText().toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

}
