/*
 * Drives the first step of a phone password reset: the user picks a nation code, enters a mobile
 * number, requests an SMS code and types it in. Tapping the get-code button sends the SMS request
 * at once when AppConfig.testEnabled is set; otherwise it starts GeetestHelper, and
 * onSuccess(String) then reads data.is_verify to decide whether an extra verify dialog must pass
 * before SmsCodeRequest is sent. onAuthorize starts a 60-second countdown that locks the button,
 * and countingDown shares that state with the mobile text watcher. When the code field reports a
 * numeric code, ResetPwdCheckRequest checks it and onCheckCodeSuccess passes nation code, mobile
 * and code to FindByMobile2Activity.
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
import androidx.core.content.ContextCompat;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.framework.animator.MageAnimator;
import syvelio.framework.animator.Techniques;
import syvelio.mage.jump.launcher.ActivityJumper;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil;

import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.verifycode.JYFVerifyCodeEditText;
import com.cyvaza.libs.login.auth.ResetPwdCheckRequest;
import com.cyvaza.libs.login.auth.SmsCodeRequest;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.view.ResetPwdCheckView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 页面功能：找回密码
 */

public class FindByMobile1Activity extends LoginBaseActivity implements CaptchaListener,
        JYFVerifyCodeEditText.VerifyCodeEditTextListener, ResetPwdCheckView, AuthView {

    private TextView nationCodeView;

    private EditText mobileEdit;
    private ImageView mobileClearView;

    private JYFVerifyCodeEditText verifyCodeEdit;
    private TextView getCodeView;
    private TextView verifyCodeErrorView;
    private TextView verifyCodeHintView;

    /**
     * Holds the last code that onCodeChanged received with isAllNumber true; onCheckCodeSuccess
     * forwards it, so it stays empty until such a code has been entered.
     */
    private String verifyCode = "";


    /**
     * True while the resend countdown runs; the mobile text watcher reads it so that typing a
     * number cannot re-enable the get-code button before the timer finishes.
     */
    private boolean countingDown;

    /**
     * Shows the extra verify dialog when the server sets is_verify to 1; it is created in
     * initContentLayout and released in onDestroy, so every use falls between those two calls.
     */
    private VerifyHelper loadingDialog;

    /**
     * Set by onAuthorize and cancelled in onDestroy so that no tick updates views after the
     * activity is gone.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setStatusBarColor(-1);
    }

    @Override
    public void initTitleLayout(FrameLayout rightContainer) {
        View rightView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backButton = (ImageView) rightView.findViewById(R.id.banner_title_left_arrow);
        backButton.setOnClickListener(clickListener);
        rightContainer.addView(rightView);
    }

    @Override
    public void initContentLayout(FrameLayout bodyContainer) {
        View findByMobile1View = View.inflate(this, R.layout.activity_find_by_mobile1, null);
        nationCodeView = (TextView) findByMobile1View.findViewById(R.id.find_nationcode);
        mobileEdit = (EditText) findByMobile1View.findViewById(R.id.find_mobile);
        mobileClearView = (ImageView) findByMobile1View.findViewById(R.id.find_mobile_clear);
        verifyCodeHintView = (TextView) findByMobile1View.findViewById(R.id.ed_verifyCode_hint);
        verifyCodeEdit = (JYFVerifyCodeEditText) findByMobile1View.findViewById(R.id.ed_verifyCode);
        getCodeView = (TextView) findByMobile1View.findViewById(R.id.find_vcode_get_tv);
        verifyCodeErrorView = (TextView) findByMobile1View.findViewById(R.id.verify_code_error);

        // The button starts disabled because the mobile field is empty; MobileTextWatcher enables
        // it once a number is typed.
        getCodeView.setEnabled(false);

        nationCodeView.setOnClickListener(clickListener);
        mobileEdit.addTextChangedListener(new MobileTextWatcher());
        mobileClearView.setOnClickListener(clickListener);
        verifyCodeEdit.setVerifyCodeEditTextListener(this);
        getCodeView.setOnClickListener(clickListener);

        bodyContainer.addView(findByMobile1View);

        loadingDialog = new VerifyHelper(getActivity());
    }

    //销毁verify对象
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no SMS was ever sent, so it is cancelled only when onAuthorize
        // created one.
        if (timer != null) {
            timer.cancel();
        }
        loadingDialog.release();
    }

    /**
     * 监听回退键及页面内各按钮的点击事件
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.find_nationcode) {
                // Request code 1 matches the check in onActivityResult, which applies the picked
                // code.
                ActivityJumper.create(NationCodeListActivity.class)
                        .startForResult(FindByMobile1Activity.this, 1);
            } else if (id == R.id.find_vcode_get_tv) {
                // Hides an earlier code error before a new send attempt.
                verifyCodeErrorView.setVisibility(View.GONE);
                SpmReporter.reportClickFromPipe(FindByMobile1Activity.this, "登录.找回密码页.获取验证码|3.127.59");
                showLoading();
                // With testEnabled the captcha step is skipped and the SMS is requested at once
                // with purpose "reset"; otherwise GeetestHelper runs first and the send happens
                // from onSuccess(String). The leading "+" is stripped, so a nation code shown as
                // "+44" is sent as "44".
                if (AppConfig.testEnabled) {
                    new SmsCodeRequest(FindByMobile1Activity.this).sendCode(FindByMobile1Activity.this,
                            nationCodeView.getText().toString().replace("+", ""),
                            mobileEdit.getEditableText().toString(),
                            "reset");
                } else {
                    new GeetestHelper(FindByMobile1Activity.this).startWithActivity(FindByMobile1Activity.this);
                }
            } else if (id == R.id.find_mobile_clear) {
                mobileEdit.setText("");
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the nation-code picker (request 1) that comes back with result code 2
        // is applied; any other result leaves the shown code unchanged.
        if (requestCode == 1 && resultCode == 2) {
            String areacode = data.getStringExtra("nationcode");
            // The "+" prefix is added for display and stripped again before each SMS and check
            // request.
            nationCodeView.setText("+" + areacode);
        }
    }

    /**
     * Handles the CaptchaListener success JSON, where is_verify inside the data object picks the
     * path. With 1, loading is hidden and loadingDialog shows the verify dialog, whose success
     * resends with challenge, verify_url and gt; any other value sends the SMS request right away.
     * Malformed JSON only hides loading, so no SMS is requested.
     */
    @Override
    public void onSuccess(String jsonData) {
        try {
            int is_verify = JsonUtil.getInt("is_verify", JsonUtil.getJSONObject(new JSONObject(jsonData), "data"));
            if (is_verify == 1) { //当is_verify为1时，弹出验证码
                hideLoading();
                loadingDialog.showVerify(jsonData, new VerifyCallback() {
                    @Override
                    public void onVerifySuccess(String challenge, String gt, String verify_url) {
                        // Loading was hidden before the dialog opened, so it is shown again for
                        // this request.
                        showLoading();
                        new SmsCodeRequest(FindByMobile1Activity.this).sendCode(FindByMobile1Activity.this,
                                nationCodeView.getText().toString().replace("+", ""),
                                mobileEdit.getEditableText().toString(),
                                "reset",
                                challenge, verify_url, gt);
                    }

                    @Override
                    public void onVerifyFail() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            } else {
                new SmsCodeRequest(this).sendCode(this,
                        nationCodeView.getText().toString().replace("+", ""),
                        mobileEdit.getEditableText().toString(),
                        "reset");
            }
        } catch (JSONException e1) {
            // No SMS is requested on unparsable JSON; hiding the loading indicator leaves the
            // get-code button free to be tapped again.
            e1.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void onNetworkError() {
        hideLoading();
    }

    @Override
    public void handleJson(JSONObject responseObject) {

    }

    /**
     * AuthView callback that ends the loading state and starts the resend lock.
     */
    @Override
    public void onAuthorize() {
        hideLoading();

        // Counts 60 000 ms in 1 000 ms steps; the label shows whole seconds by integer division,
        // so 42 500 ms left displays "42s后重试".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flag is set inside each tick, so it turns true with the first tick rather
                // than at start().
                countingDown = true;
                getCodeView.setBackground(ContextCompat.getDrawable(FindByMobile1Activity.this, R.drawable.shape_login_verfy_code_balck_bg));
                getCodeView.setText(millisUntilFinished / 1000 + "s后重试");
                getCodeView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                countingDown = false;
                getCodeView.setBackground(ContextCompat.getDrawable(FindByMobile1Activity.this, R.drawable.selector_login_btn));
                getCodeView.setText("获取验证码");
                // After the countdown the button is enabled only if a mobile number is still
                // present, the same rule MobileTextWatcher applies.
                getCodeView.setEnabled(!StringUtil.isEmpty(mobileEdit.getEditableText().toString()));
            }
        };

        timer.start();
    }

    /**
     * Hides loading and clears countingDown, so the text watcher can re-enable the get-code button
     * on the next edit.
     */
    @Override
    public void onAuthResult(String response) {
        hideLoading();
        countingDown = false;
    }

    @Override
    public void onRequestDone() {

    }

    @Override
    public void onReset() {
        showToast(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
    }

    /**
     * The no-argument success goes to onCheckCodeSuccess, so both callbacks lead to the same
     * step-two jump.
     */
    @Override
    public void onSuccess() {
        onCheckCodeSuccess();
    }

    /**
     * Opens step two with area_code taken as displayed, still with its "+" prefix unlike the
     * request calls, plus the mobile number and the checked code, then finishes so back does not
     * return to this step.
     */
    @Override
    public void onCheckCodeSuccess() {
        hideLoading();
        ActivityJumper.create(FindByMobile2Activity.class)
                .put("area_code", nationCodeView.getText().toString())
                .put("mobile", mobileEdit.getEditableText().toString())
                .put("code", verifyCode)
                .start(this);
        finish();
    }

    /**
     * Shows a server message as a code error: the entered code is cleared so a new one can be
     * typed, the hint returns, and the error line shakes for 300 ms before the keyboard is
     * reopened on the mobile field.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        verifyCodeErrorView.setVisibility(View.VISIBLE);
        verifyCodeErrorView.setText(message);
        verifyCodeEdit.clearCode();
        verifyCodeHintView.setVisibility(View.VISIBLE);
        MageAnimator.with(Techniques.Shake)
                .duration(300L)
                .playOn(verifyCodeErrorView);
        // The 500 ms delay runs off the main thread; observeOn brings the keyboard call back to
        // the main thread, where view calls must happen.
        Observable.just(mobileEdit).subscribeOn(Schedulers.io())
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EditText>() {
                    @Override
                    public void call(EditText editText) {
                        com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(mobileEdit);
                    }
                });
    }

    @Override
    public void showError(String error) {
        showServerError(error);
    }

    /**
     * JYFVerifyCodeEditText calls this as the code changes. When isAllNumber is true the content
     * is stored in verifyCode and checked at once with ResetPwdCheckRequest; otherwise only the
     * hint and error lines are toggled.
     */
    @Override
    public void onCodeChanged(Boolean isAllNumber, String content) {
        if (isAllNumber) {
            verifyCode = content;
            showLoading();
            new ResetPwdCheckRequest(this).checkResetPwd(nationCodeView.getText().toString().replace("+", ""),
                    mobileEdit.getEditableText().toString(),
                    verifyCode);
        } else {
            // Any typed character hides both the hint and a previous error; an empty field brings
            // the hint back but leaves the error line as it is.
            if (content.length() > 0) {
                verifyCodeHintView.setVisibility(View.GONE);
                verifyCodeErrorView.setVisibility(View.GONE);
            } else {
                verifyCodeHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 输入框的边框加载、清空按钮的显示与隐藏、点击获取验证码切换时触发
     */
    private class MobileTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Recomputes state from the whole field, not the edit delta: the clear icon shows only for
         * non-empty text, and the get-code button follows the rules below.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isEmpty(mobileEdit.getEditableText().toString())) {
                mobileClearView.setVisibility(View.GONE);
            } else {
                mobileClearView.setVisibility(View.VISIBLE);
            }

            // During a countdown only the background is set and the enabled state is left to the
            // timer, so editing cannot unlock an early resend; otherwise the button is enabled
            // exactly when the number is non-empty.
            if (countingDown) {
                getCodeView.setBackground(ContextCompat.getDrawable(FindByMobile1Activity.this, R.drawable.shape_login_verfy_code_balck_bg));
            } else if (StringUtil.isEmpty(mobileEdit.getEditableText().toString())) {
                getCodeView.setBackground(ContextCompat.getDrawable(FindByMobile1Activity.this, R.drawable.selector_login_btn));
                getCodeView.setEnabled(false);
            } else {
                getCodeView.setBackground(ContextCompat.getDrawable(FindByMobile1Activity.this, R.drawable.selector_login_btn));
                getCodeView.setEnabled(true);
            }
        }
    }


}
