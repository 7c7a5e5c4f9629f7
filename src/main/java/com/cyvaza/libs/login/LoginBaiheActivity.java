/*
 * Runs a login page that asks for a country code, phone number, password and SMS code, and
 * requires the user agreement to be ticked. buildContentLayout wires the inputs and prefills them
 * from the last successful login, and one shared click listener dispatches by view id. Requesting
 * a code and signing in both run a captcha pre-check first, which is skipped when
 * AppConfig.testEnabled is set, may show an interactive verify, and then send the request. Results
 * come back through the LoginView and AuthView methods, which hide loading, start the resend
 * countdown or save the account. InputWatcher keeps the clear and action buttons in step with the
 * fields.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.auth.AgreementTextHelper;
import com.cyvaza.libs.login.auth.BaiheLoginRequest;
import com.cyvaza.libs.login.auth.SmsCodeRequest;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBaiheActivity extends LoginBaseActivity implements LoginView, AuthView {

    private TextView nationCodeView;
    private EditText mobileInput;
    private EditText passwordInput;
    private EditText vcodeInput;
    private TextView vcodeButton;
    private AgreementTextHelper agreementHelper;
    private CheckBox agreeCheckBox;

    private ImageView mobileClearButton;
    private ImageView passwordClearButton;
    private ImageView vcodeClearButton;
    private TextView signinButton;

    private VerifyHelper captchaVerifier;
    /**
     * True from a successful code send until the countdown ends or a refusal arrives; InputWatcher
     * reads it so typing cannot re-enable the code button mid-countdown.
     */
    private boolean countingDown;
    /**
     * Kept so onDestroy can cancel it; onAuthorize assigns a new timer on each successful send.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // The int -1 is the ARGB colour 0xFFFFFFFF, opaque white, applied after initStatusBar.
        setStatusBarColor(-1);
    }

    @Override
    public void buildTitleLayout(FrameLayout topLayout) {
        // The back arrow shares clickListener with the content views, so its id must stay in the
        // listener's dispatch.
        View rootView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backArrow = (ImageView) rootView.findViewById(R.id.banner_title_left_arrow);
        TextView titleText = (TextView) rootView.findViewById(R.id.banner_title);

        backArrow.setOnClickListener(clickListener);
        titleText.setText("百合网账号登录");

        topLayout.addView(rootView);
    }

    @Override
    public void buildContentLayout(FrameLayout contentLayout) {
        View rootView = View.inflate(this, R.layout.activity_login_baihe, null);

        nationCodeView = (TextView) rootView.findViewById(R.id.login_baihe_nation_code);
        mobileInput = (EditText) rootView.findViewById(R.id.login_baihe_mobile);
        mobileClearButton = (ImageView) rootView.findViewById(R.id.login_baihe_mobile_clear);
        passwordInput = (EditText) rootView.findViewById(R.id.login_baihe_password);
        passwordClearButton = (ImageView) rootView.findViewById(R.id.login_baihe_password_clear);
        vcodeInput = (EditText) rootView.findViewById(R.id.login_baihe_vcode);
        vcodeClearButton = (ImageView) rootView.findViewById(R.id.login_baihe_vcode_clear);
        vcodeButton = (TextView) rootView.findViewById(R.id.login_baihe_vcode_get);
        signinButton = (TextView) rootView.findViewById(R.id.login_baihe_signin);

        // 默认是否可以点击
        if (LoginCache.getLoginType() == 4) {
            // 如果曾经登录过
            if (!StringUtil2.isEmpty(UserPrefs.getLastAccount())
                    && !StringUtil2.isEmpty(UserPrefs.getLastPassword())
                    && UserPrefs.getLastAccount().contains("&")) {
                // onSuccess saves the account as code&mobile, so "86&13800000000" splits into
                // "86", shown as "+86", and "13800000000".
                String[] userpost = UserPrefs.getLastAccount().split("&");
                nationCodeView.setText("+"+userpost[0]);
                // These setText calls run before any InputWatcher is attached, so no watcher
                // fires; that is why the clear buttons and the code button are set by hand here.
                mobileInput.setText(userpost[1]);
                passwordInput.setText(UserPrefs.getLastPassword());
                mobileClearButton.setVisibility(View.VISIBLE);
                passwordClearButton.setVisibility(View.VISIBLE);
                // The SMS code field is not prefilled, so sign-in stays disabled until a new code
                // is typed.
                vcodeButton.setEnabled(true);
            } else {
                vcodeButton.setEnabled(false);
            }
        } else {
            vcodeButton.setEnabled(false);
        }
        // Sign-in starts disabled; InputWatcher enables it only once all three fields hold text.
        signinButton.setEnabled(false);

        nationCodeView.setOnClickListener(clickListener);
        // Each field gets its own InputWatcher, but every watcher recomputes the state of all
        // buttons, so a change in any one field refreshes everything.
        mobileInput.addTextChangedListener(new InputWatcher());
        mobileClearButton.setOnClickListener(clickListener);
        passwordInput.addTextChangedListener(new InputWatcher());
        passwordClearButton.setOnClickListener(clickListener);
        vcodeInput.addTextChangedListener(new InputWatcher());
        vcodeClearButton.setOnClickListener(clickListener);
        vcodeButton.setOnClickListener(clickListener);
        signinButton.setOnClickListener(clickListener);

        // 填充用户协议内容
        TextView agreementView = (TextView) rootView.findViewById(R.id.regist_agreement);
        agreementHelper = new AgreementTextHelper();
        agreementHelper.setupAgreement(agreementView, this);

        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.login_checkbox);
        // The checkbox only reports ticks and unticks for analytics; the agreement is enforced
        // when sign-in is clicked.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpmReporter.reportClick(LoginBaiheActivity.this,
                            "APP百合网登录勾选协议|16.138.656");
                } else {
                    SpmReporter.reportClick(LoginBaiheActivity.this,
                            "APP百合网登录取消勾选协议|16.138.657");
                }
            }
        });

        contentLayout.addView(rootView);

        // Created after the views exist and released in onDestroy; both flows below use it for the
        // interactive verify.
        captchaVerifier = new VerifyHelper(getActivity());
    }

    /**
     * Initialised with the instance, so it already exists when buildTitleLayout and
     * buildContentLayout attach it to views.
     */
    ActivityListener clickListener = new ActivityListener() {

        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.login_baihe_nation_code) {
                // Request code 1 is matched in onActivityResult together with result code 2.
                ActivityJumper2.create(NationCodeListActivity.class)
                        .startForResult(LoginBaiheActivity.this, 1);
            } else if (id == R.id.login_baihe_vcode_get) {
                // The loading layer shows first and stays up until a request answers or a branch
                // below hides it.
                showLoading();
                SpmReporter.reportClick(LoginBaiheActivity.this,
                        "登录.百合网登录.获取验证码|3.138.59");
                // Test mode skips the captcha pre-check and sends the code straight away.
                if (AppConfig.testEnabled) {
                    // The '+' is stripped from the shown code, so "+86" is sent as "86". The
                    // "bhlogin" scene string is used on every send path.
                    new SmsCodeRequest(LoginBaiheActivity.this)
                            .sendCode(LoginBaiheActivity.this,
                                    nationCodeView.getText().toString().replace("+", ""),
                                    mobileInput.getEditableText().toString(),
                                    "bhlogin");
                } else {
                    // 先判定是否需要验证码
                    new GeetestHelper(new CaptchaListener() {
                        @Override
                        public void onSuccess(String verifyResult) {
                            try {
                                JSONObject jObject = new JSONObject(verifyResult);
                                // The pre-check answer carries data.is_verify; only the value 1
                                // leads to an interactive verify, and any other value sends
                                // directly.
                                int isVerify = JsonUtil.getInt("is_verify", JsonUtil.getJsonObject(jObject, "data"));
                                if (isVerify == 1) {
                                    // Loading is hidden so the verify UI can take input, then
                                    // shown again once verification passes.
                                    hideLoading();
                                    captchaVerifier.startVerify(verifyResult, new VerifyCallback() {
                                        @Override
                                        public void onVerified(String validate, String token, String useruid) {
                                            showLoading();
                                            // The verify result is passed on as validate, useruid,
                                            // token, in that order.
                                            new SmsCodeRequest(LoginBaiheActivity.this)
                                                    .sendCodeWithCaptcha(LoginBaiheActivity.this,
                                                            nationCodeView.getText().toString().replace("+", ""),
                                                            mobileInput.getEditableText().toString(),
                                                            "bhlogin",
                                                            validate,
                                                            useruid,
                                                            token);
                                        }

                                        @Override
                                        public void onVerifyFailed() {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // No verify is needed, so the code goes out and the loading
                                    // layer stays up until the AuthView callbacks answer.
                                    new SmsCodeRequest(LoginBaiheActivity.this)
                                            .sendCode(LoginBaiheActivity.this,
                                                    nationCodeView.getText().toString().replace("+", ""),
                                                    mobileInput.getEditableText().toString(),
                                                    "bhlogin");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A pre-check answer that fails to parse only hides loading, so no
                                // code is sent and the user can tap again.
                                hideLoading();
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            // With no answer from the pre-check, loading is hidden and nothing is
                            // sent.
                            hideLoading();
                        }
                    }).startWithActivity(LoginBaiheActivity.this);
                }
            } else if (id == R.id.login_baihe_signin) {
                // 如果没有勾选协议
                if (!agreeCheckBox.isChecked()) {
                    // When the agreement is not ticked, the keyboard is hidden, an event is
                    // reported and a custom toast shows 190 dp below the top. No request is sent.
                    hideKeyboard();
                    SpmReporter.reportCustomEvent(LoginBaiheActivity.this,
                            "16.138.658",
                            "APP百合网登录请勾选协议弹窗",
                            "");
                    View toastRoot = LayoutInflater.from(LoginBaiheActivity.this).inflate(R.layout.login_toast_layout, null);
                    Toast toast = new Toast(LoginBaiheActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, DensityUtil.dp2px(LoginBaiheActivity.this, 190));
                    toast.setView(toastRoot);
                    toast.show();
                } else {
                    SpmReporter.reportClick(LoginBaiheActivity.this,
                            "登录.百合网登录.登录|3.138.744");

                    showLoading();
                    if (AppConfig.testEnabled) {
                        // Test mode signs in directly with all three field values.
                        new BaiheLoginRequest().loginByBaihe(LoginBaiheActivity.this,
                                nationCodeView.getText().toString().replace("+", ""),
                                mobileInput.getEditableText().toString(),
                                passwordInput.getEditableText().toString(),
                                vcodeInput.getEditableText().toString());
                    } else {
                        // 先判定是否需要验证码
                        new GeetestHelper(new CaptchaListener() {
                            @Override
                            public void onSuccess(String verifyResult) {
                                try {
                                    JSONObject jObject = new JSONObject(verifyResult);
                                    int isVerify = JsonUtil.getInt("is_verify", JsonUtil.getJsonObject(jObject, "data"));
                                    // Same pre-check as the code request, with 1 meaning an
                                    // interactive verify comes first.
                                    if (isVerify == 1) {
                                        hideLoading();
                                        captchaVerifier.startVerify(verifyResult, new VerifyCallback() {
                                            @Override
                                            public void onVerified(String validate, String token, String useruid) {
                                                showLoading();
                                                new BaiheLoginRequest()
                                                        .loginByBaiheWithCaptcha(LoginBaiheActivity.this,
                                                                nationCodeView.getText().toString().replace("+", ""),
                                                                mobileInput.getEditableText().toString(),
                                                                passwordInput.getEditableText().toString(),
                                                                vcodeInput.getEditableText().toString(),
                                                                validate,
                                                                useruid,
                                                                token);
                                            }

                                            @Override
                                            public void onVerifyFailed() {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // The plain login sends the same four values without any
                                        // verify data.
                                        new BaiheLoginRequest().loginByBaihe(LoginBaiheActivity.this,
                                                nationCodeView.getText().toString().replace("+", ""),
                                                mobileInput.getEditableText().toString(),
                                                passwordInput.getEditableText().toString(),
                                                vcodeInput.getEditableText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A parse failure drops the login attempt and only hides
                                    // loading.
                                    hideLoading();
                                }
                            }

                            @Override
                            public void onNetworkError() {
                                hideLoading();
                            }
                        }).startWithActivity(LoginBaiheActivity.this);
                    }
                }
            } else if (id == R.id.login_baihe_mobile_clear) {
                // Clearing a field fires its InputWatcher, which hides this button and re-disables
                // the dependent buttons.
                mobileInput.setText("");
            } else if (id == R.id.login_baihe_password_clear) {
                passwordInput.setText("");
            } else if (id == R.id.login_baihe_vcode_clear) {
                vcodeInput.setText("");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its ticks stop touching views after the page is gone.
        captchaVerifier.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 国家区号列表页面返回
        if (requestCode == 1 && resultCode == 2) {
            // The picker returns the code without a plus sign in the "nationcode" extra, and it is
            // shown with one.
            nationCodeView.setText("+" + data.getStringExtra("nationcode"));
        }
    }

    /**
     * Called when the code was sent. This replaces the base class's routing to onSendCodeSuccess.
     */
    @Override
    public void onAuthorize() {
        hideLoading();
        countingDown = true;

        // Counts down 60 000 ms in 1 000 ms ticks; for example, 42 500 ms left shows "42s后重试"
        // because of integer division.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countingDown = true;
                vcodeButton.setText(millisUntilFinished / 1000 + "s后重试");
                // The button is re-disabled on every tick because the watcher, or the restore in
                // onFinish, may have changed it.
                vcodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                countingDown = false;
                vcodeButton.setText("获取验证码");
                // After the countdown, the button is enabled only if a phone number is still
                // present.
                vcodeButton.setEnabled(!StringUtil2.isEmpty(mobileInput.getEditableText().toString()));
            }
        }.start();
    }

    /**
     * The code request was refused. Here it only hides loading and clears the countdown flag, and
     * the message is ignored.
     */
    @Override
    public void onAuthResult(String message) {
        hideLoading();
        countingDown = false;
    }

    /**
     * No network: a short toast is shown, and the loading layer is left as it is.
     */
    @Override
    public void onReset() {
        showToast(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
    }

    /**
     * A successful login hides loading and saves what buildContentLayout needs to prefill next
     * time. The page is not closed here.
     */
    @Override
    public void onSuccess() {
        hideLoading();

        // 登录成功，保存登录标识
        LoginCache.setLoginType(4);

        // 保存最后一次登录的国家区号、手机号
        UserPrefs.setLastAccount(nationCodeView.getText().toString().replace("+", "")
                + "&"
                + mobileInput.getEditableText().toString());

        // 保存最后一次登录的密码
        UserPrefs.setLastPassword(passwordInput.getEditableText().toString());
    }

    /**
     * The server refused the login. Here it only hides loading, replacing the base class's
     * onLoginFail routing.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
    }

    @Override
    public void showError(String serverError) {
        // Shows the base page's server error layer with the given text.
        showServerError(serverError);
    }

    /**
     * One shared rule set: each instance ignores which field changed and reads all three fields.
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 根据手机号输入框内的内容决定清空按钮的展示与隐藏
            if (StringUtil2.isEmpty(mobileInput.getEditableText().toString())) {
                mobileClearButton.setVisibility(View.GONE);
            } else {
                mobileClearButton.setVisibility(View.VISIBLE);
            }
            // 根据密码输入框内的内容决定清空按钮的展示与隐藏
            if (StringUtil2.isEmpty(passwordInput.getEditableText().toString())) {
                passwordClearButton.setVisibility(View.GONE);
            } else {
                passwordClearButton.setVisibility(View.VISIBLE);
            }
            // 根据验证码输入框内的内容决定清空按钮的展示与隐藏
            if (StringUtil2.isEmpty(vcodeInput.getEditableText().toString())) {
                vcodeClearButton.setVisibility(View.GONE);
            } else {
                vcodeClearButton.setVisibility(View.VISIBLE);
            }

            // 根据mobile输入框是否有内容，设定获取验证码按钮是否可以点击
            if (countingDown || StringUtil2.isEmpty(mobileInput.getEditableText().toString())) {
                vcodeButton.setEnabled(false);
            } else {
                vcodeButton.setEnabled(true);
            }

            // 根据三个输入框是否都有内容，设定登录按钮是否可以点击
            if (StringUtil2.isEmpty(mobileInput.getEditableText().toString())
                    || StringUtil2.isEmpty(passwordInput.getEditableText().toString())
                    || StringUtil2.isEmpty(vcodeInput.getEditableText().toString())) {
                signinButton.setEnabled(false);
            } else {
                signinButton.setEnabled(true);
            }
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token. Any exception is printed and
     * ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Part of LoginView; this page takes no action on it.
     */
    @Override
    public void onLoginResult(JSONObject token) {

    }
}
