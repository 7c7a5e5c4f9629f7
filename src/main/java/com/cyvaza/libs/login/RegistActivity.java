/*
 * Drives the phone registration screen: the user picks a country code and enters a mobile number,
 * an SMS code and a password, then moves on to profile filling. Text watchers recompute the clear
 * icons and button states on every edit. The shared isCountingDown flag keeps the get-code button
 * disabled during the 60-second resend countdown. In test configuration a code request goes
 * straight to SmsCodeRequest; otherwise a captcha token is first checked by VerifyHelper and the
 * code request follows. Results come back through the CaptchaListener, AuthView and ProtocolView
 * callbacks, which hide loading and then start the countdown, show errors or open the next page.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.util.AppVersionUtil;
import syvelio.mage.util.StringUtil2;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.ClientInfo;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.RegisterCheck;
import com.cyvaza.libs.login.auth.SmsCodeRequest;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.view.ProtocolView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 注册页面
 */
public class RegistActivity extends LoginBaseActivity implements CaptchaListener, AuthView, ProtocolView {

    private TextView nationCodeText;
    private EditText mobileEdit;
    private ImageView mobileClearView;
    private EditText vcodeEdit;
    private ImageView vcodeClearView;
    private EditText passwordEdit;
    private ImageView passwordClearView;
    private TextView getCodeButton;
    private TextView nextButton;

    /**
     * Set while the resend countdown runs. The form watcher reads it, so typing cannot re-enable
     * the get-code button before the timer finishes.
     */
    private boolean isCountingDown;

    /**
     * Kept so onDestroy can cancel a running countdown. It stays null until onAuthorize first
     * runs.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created in addContent and released in onDestroy. It checks the captcha token before an SMS
     * code is requested.
     */
    private VerifyHelper captchaHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageStyle();
        setStatusBarColor(-1);
    }

    /**
     * Inflates a banner with a back arrow and a right-hand login text. Both route through
     * clickListener, which tells them apart by view id.
     */
    @Override
    public void addTopBanner(FrameLayout topBannerContainer) {
        View topBannerRoot = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView iv_left = (ImageView) topBannerRoot.findViewById(R.id.banner_title_left_arrow);
        TextView tv_right_txt = (TextView) topBannerRoot.findViewById(R.id.banner_right_txt);
        iv_left.setOnClickListener(clickListener);
        tv_right_txt.setText("登录");
        tv_right_txt.setOnClickListener(clickListener);
        topBannerContainer.addView(topBannerRoot);
    }

    @Override
    public void addContent(FrameLayout topBannerContainer) {
        View registContent = View.inflate(this, R.layout.activity_regist, null);
        nationCodeText = (TextView) registContent.findViewById(R.id.regist_nation_code);
        mobileEdit = (EditText) registContent.findViewById(R.id.regist_mobile);
        mobileClearView = (ImageView) registContent.findViewById(R.id.regist_mobile_clear);
        vcodeEdit = (EditText) registContent.findViewById(R.id.regist_vcode);
        vcodeClearView = (ImageView) registContent.findViewById(R.id.regist_vcode_clear);
        passwordEdit = (EditText) registContent.findViewById(R.id.regist_password);
        passwordClearView = (ImageView) registContent.findViewById(R.id.regist_password_clear);
        getCodeButton = (TextView) registContent.findViewById(R.id.regist_getcode);
        nextButton = (TextView) registContent.findViewById(R.id.regist_next);

        // The watcher only runs after the first edit, so both buttons start disabled to stop an
        // empty form from requesting a code or submitting.
        getCodeButton.setEnabled(false);
        nextButton.setEnabled(false);

        nationCodeText.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        // Each field gets its own watcher instance, but every instance re-checks all three fields,
        // so one edit refreshes the whole form state.
        mobileEdit.addTextChangedListener(new RegistFormWatcher());
        mobileClearView.setOnClickListener(clickListener);
        vcodeEdit.addTextChangedListener(new RegistFormWatcher());
        vcodeClearView.setOnClickListener(clickListener);
        passwordEdit.addTextChangedListener(new RegistFormWatcher());
        passwordClearView.setOnClickListener(clickListener);

        LinearLayout loginBaihe = (LinearLayout) registContent.findViewById(R.id.login_baihe);
        LinearLayout loginYoule = (LinearLayout) registContent.findViewById(R.id.login_youle);
        loginBaihe.setOnClickListener(clickListener);
        loginYoule.setOnClickListener(clickListener);

        TextView regist_fuwu = (TextView) registContent.findViewById(R.id.regist_cyvaza_fuwu);
        TextView regist_yinsi = (TextView) registContent.findViewById(R.id.regist_cyvaza_yinsi);
        regist_fuwu.setOnClickListener(clickListener);
        regist_yinsi.setOnClickListener(clickListener);

        topBannerContainer.addView(registContent);
        // Must exist before any captcha callback reaches onCaptchaSuccess, because onDestroy
        // releases it without a null check.
        captchaHelper = new VerifyHelper(getActivity());
        // 延时弹出键盘
        Observable.just(mobileEdit).subscribeOn(Schedulers.io()).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EditText>() {
            @Override
            public void call(EditText editText) {
                // Delivered on the main thread, as view calls require, about 500 ms after
                // addContent subscribes.
                KeyboardUtil.showKeyboard(mobileEdit);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after onAuthorize, so it is null-checked. Cancelling it stops
        // onTick from updating the views of a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        captchaHelper.release();
    }

    @Override
    public void onJsonResult(JSONObject result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the country-code picker launched from clickListener. A returned
        // nationcode extra of "852" is shown as "+852".
        if (requestCode == 1 && resultCode == 2) {
            nationCodeText.setText("+" + data.getStringExtra("nationcode"));
        }
    }

    /**
     * Works from the current text of all fields rather than from the changed Editable, so the same
     * logic serves whichever field it is attached to.
     */
    private class RegistFormWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 显示清除文本按钮
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString())) {
                mobileClearView.setVisibility(View.GONE);
            } else {
                mobileClearView.setVisibility(View.VISIBLE);
            }

            if (StringUtil2.isEmpty(vcodeEdit.getEditableText().toString())) {
                vcodeClearView.setVisibility(View.GONE);
            } else {
                vcodeClearView.setVisibility(View.VISIBLE);
            }

            if (StringUtil2.isEmpty(passwordEdit.getEditableText().toString())) {
                passwordClearView.setVisibility(View.GONE);
            } else {
                passwordClearView.setVisibility(View.VISIBLE);
            }

            // 获取验证码按钮是否可以点击
            if (isCountingDown || StringUtil2.isEmpty(mobileEdit.getEditableText().toString())) {
                // Disabled while the countdown runs or while the mobile field is empty. The
                // number's format is not checked here.
                getCodeButton.setEnabled(false);
            } else {
                getCodeButton.setEnabled(true);
            }

            // 下一步按钮是否可以点击
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString()) ||
                    StringUtil2.isEmpty(vcodeEdit.getEditableText().toString()) ||
                    StringUtil2.isEmpty(passwordEdit.getEditableText().toString()) ||
                    passwordEdit.getEditableText().toString().length() < 6) {
                // Submitting needs all three fields filled and a password of at least six
                // characters. With a mobile number and code present, "abc12" (5) keeps the button
                // disabled and "abc123" (6) enables it.
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * One listener serves every clickable view on the page and dispatches by view id. Ids that are
     * not listed are ignored.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {

            int vId = v.getId();

            if (vId == R.id.banner_title_left_arrow) {// banner左箭头
                finish();
            } else if (vId == R.id.banner_right_txt) {// banner右文字
                SpmReporter.reportClickFromPipe(RegistActivity.this, "免费注册页-点击登录入口|2.8");
                ActivityJumper2.forClass(LoginActivity.class).go(RegistActivity.this);
            } else if (vId == R.id.regist_nation_code) {
                // Request code 1 is the value onActivityResult checks before it applies the chosen
                // country code.
                ActivityJumper2.forClass(NationCodeListActivity.class).goForResult(RegistActivity.this, 1);
            } else if (vId == R.id.regist_getcode) {
                SpmReporter.reportClickFromPipe(RegistActivity.this, "免费注册页-点击获取验证码|2.6");
                // Loading stays visible until a captcha, code-request or error callback dismisses
                // it.
                showLoading();
                // With AppConfig.testEnabled the captcha is skipped. Otherwise the captcha result
                // arrives in onCaptchaSuccess, which then requests the code.
                if (AppConfig.testEnabled) {
                    // 直接获取验证码
                    SmsCodeRequest request = new SmsCodeRequest(RegistActivity.this);
                    // The displayed country code loses its plus sign, so "+86" is sent as "86".
                    // The literal "reg" is passed as the last argument.
                    request.sendCode(RegistActivity.this, nationCodeText.getText().toString().replace("+", ""), mobileEdit.getEditableText().toString(), "reg");
                } else {
                    // 调用三方验证，在回调中获取验证码
                    new GeetestHelper(RegistActivity.this).startWithActivity(RegistActivity.this);
                }
            } else if (vId == R.id.regist_next) {
                SpmReporter.reportClickFromPipe(RegistActivity.this, "免费注册页-点击下一步|2.7");
                showLoading();
                // By the time this button is enabled, the watcher has seen all fields non-empty
                // and a password of six or more characters. The country code is sent without its
                // plus sign.
                new RegisterCheck().checkBeforeRegister(RegistActivity.this,
                        nationCodeText.getText().toString().replace("+", ""),
                        mobileEdit.getEditableText().toString(),
                        vcodeEdit.getEditableText().toString(),
                        passwordEdit.getEditableText().toString());
            } else if (vId == R.id.login_baihe) {
                SpmReporter.reportClickFromPipe(RegistActivity.this, "免费注册页-点击百合登录|2.9");
                ActivityJumper2.forClass(LoginBaiheActivity.class).go(RegistActivity.this);
            } else if (vId == R.id.login_youle) {
                SpmReporter.reportClickFromPipe(RegistActivity.this, "免费注册页-点击有叻|2.10");

                // The query carries the client id, the channel id and the app version name, plus a
                // fixed isJailbreak=0.
                String url = "https://w.dating-app.example/w/joinlogin/youl/auth1.jsp?"
                        + "client_id="
                        + ClientInfo.getClientId()
                        + "&channel_id="
                        + ClientInfo.getChannelId()
                        + "&version_id="
                        + AppVersionUtil.getVersionName(RegistActivity.this)
                        + "&isJailbreak=0";

                // Opens route code 289000 with a url extra. The same route opens both agreement
                // pages below.
                ActivityJumper2.forCode(289000)
                        .putString("url", url)
                        .go(RegistActivity.this);
            } else if (vId == R.id.regist_cyvaza_fuwu) {
                ActivityJumper2.forCode(289000)
                        .putString("url", "http://m.dating-app.example/pages/2018/register_rule.php")
                        .go(RegistActivity.this);
            } else if (vId == R.id.regist_cyvaza_yinsi) {
                ActivityJumper2.forCode(289000)
                        .putString("url", "http://m.dating-app.example/pages/2018/register_protect.php")
                        .go(RegistActivity.this);
            } else if (vId == R.id.regist_mobile_clear) {
                // Setting empty text fires the watcher, which hides this clear icon and disables
                // the buttons that need the field.
                mobileEdit.setText("");
            } else if (vId == R.id.regist_vcode_clear) {
                vcodeEdit.setText("");
            } else if (vId == R.id.regist_password_clear) {
                passwordEdit.setText("");
            }
        }
    };

    /**
     * Forwards the string to the captcha path, so this callback and onCaptchaSuccess both lead to
     * token verification.
     */
    @Override
    public void onSuccess(String data) {
        onCaptchaSuccess(data);
    }

    @Override
    public void onCaptchaSuccess(String token) {
        // Loading is hidden while VerifyHelper works and shown again only when verification
        // succeeds and the SMS request starts.
        dismissLoading();
        captchaHelper.verify(token, new VerifyCallback() {
            @Override
            public void onVerified(String appLiveKey, String appSecretKey, String token) {
                showLoading();
                SmsCodeRequest request = new SmsCodeRequest(RegistActivity.this);
                // Sends the same country code and number as the test path, adding the keys from
                // verification. The token passed here is onVerified's own parameter, which shadows
                // the captcha token.
                request.sendCodeWithVerify(RegistActivity.this, nationCodeText.getText().toString().replace("+", ""), mobileEdit.getEditableText().toString(),
                        "reg", appLiveKey, token, appSecretKey);
            }

            @Override
            public void onFailed() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    @Override
    public void onAuthorize() {
        dismissLoading();
        // The flag is set before the timer starts, so an edit in between cannot re-enable the
        // get-code button.
        isCountingDown = true;

        // Counts down 60000 ms in one-second ticks. Integer division truncates, so 59420 ms left
        // shows "59s后重试".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                getCodeButton.setText(millisUntilFinished / 1000 + "s后重试");
                getCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                getCodeButton.setText("获取验证码");
                // Re-enables the button only when a mobile number is present, which is the
                // watcher's rule without the countdown condition.
                getCodeButton.setEnabled(!StringUtil2.isEmpty(mobileEdit.getEditableText().toString()));
            }
        }.start();
    }

    @Override
    public void onAuthResult(String errorMsg) {
        dismissLoading();
        // Clears the countdown flag without touching any timer, so the next edit lets the watcher
        // re-enable the get-code button.
        isCountingDown = false;
    }

    @Override
    public void onNetworkError() {
        dismissLoading();
    }

    @Override
    public void onReset() {
        // Shows the no-network string resource as a short toast.
        showToast(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        // Passes all four form values to the profile page with isthird set to false. The country
        // code again loses its plus sign.
        ActivityJumper2.forClass(UserinfoFillActivity.class)
                .putBoolean("isthird", false)
                .putString("area_code", nationCodeText.getText().toString().replace("+", ""))
                .putString("mobile", mobileEdit.getEditableText().toString())
                .putString("code", vcodeEdit.getEditableText().toString())
                .putString("pwd", passwordEdit.getEditableText().toString())
                .go(RegistActivity.this);
    }

    @Override
    public void showMessage(String message) {
        // Only hides the loading indicator. The message itself is not displayed.
        dismissLoading();
    }

    @Override
    public void showError(String message) {
        showErrorMessage(message);
    }
}
