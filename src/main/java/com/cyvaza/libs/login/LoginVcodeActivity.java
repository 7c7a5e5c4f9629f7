/*
 * Runs the phone-number-plus-SMS-code login screen. onCreate migrates an older saved account into
 * LoginCache and UserPrefs; onCreateContentView reads that back to pre-fill the number and wires
 * the controls. The get-code button sends an SMS request and starts a 60 s countdown. When the
 * code entry is complete, JyLogin logs in, and its callbacks decide the next step: save the
 * account, go to Userinfo1stActivity, verify the account, or show an error. Request codes 1 and 17
 * link launched pages back to onActivityResult.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import syvelio.app.helper.VerifyHelper;
import syvelio.framework.animator.MageAnimator;
import syvelio.framework.animator.Techniques;
import syvelio.mage.MageCore;
import syvelio.mage.utils.ActivityHelper;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.core.ActivityJumper2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.FrameworkConfig;
import com.cyvaza.libs.framework.JYFApplication;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.view.verifycode.JYFVerifyCodeEditText;
import com.cyvaza.libs.login.DB.AccountStore;
import com.cyvaza.libs.login.auth.AgreementTextHelper;
import com.cyvaza.libs.login.auth.JyLogin;
import com.cyvaza.libs.login.auth.SmsCodeRequest;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.view.BindView;
import com.cyvaza.libs.login.view.RegisterView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 结构：
 *
 * boolean isCountingDown:标志位，标志是否处于倒计时中
 */

public class LoginVcodeActivity extends LoginBaseActivity implements JYFVerifyCodeEditText.VerifyCodeListener, BindView, RegisterView, AuthView {
    /**
     * Last full code from the code widget, kept so onLoginFail can pass it to Userinfo1stActivity;
     * empty until a complete code arrives.
     */
    private java.lang.String verifyCode = "";

    private ImageView backArrow; // 返回箭头
    private TextView nationCodeText; // 地区代码
    private EditText mobileEdit; // 手机号输入框
    private ImageView mobileClear; // 清空按钮
    private TextView vcodeHint; // 验证码提示文字
    private JYFVerifyCodeEditText vcodeEdit; // 验证码输入框
    private TextView vcodeError; // 验证码错误提示文字
    private TextView vcodeGetButton; // 获取验证码按钮
    /**
     * Must be checked before a code can be requested; its listener only reports the check and
     * uncheck clicks.
     */
    private CheckBox agreeCheckBox;
    private VerifyHelper presenter;
    private JyLogin loginHelper;
    /**
     * True while the resend countdown runs. Each tick sets it, and onFinish or onSendCodeFail
     * clears it. VerifyCodeWatcher reads it so that typing does not re-enable the button
     * mid-countdown.
     */
    private boolean isCountingDown;
    /**
     * Created only after a code is sent; onDestroy cancels it so that ticks stop updating the
     * views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private AgreementTextHelper agreementHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        setStatusBarColor(-1);
        ActivityHelper.init();
        /** 获取之前账号的密码并存入本地存储**/
        String accountPassword[] = ((JYFApplication) getApplication()).getOldUserNameAndPwd();
        // Stay empty unless the application returns exactly two values (account and password), so
        // a null or odd-sized array skips the migration below.
        String lastAccount = "";
        String lastPassword = "";

        // Index 0 is taken as the account and index 1 as the password.
        if (accountPassword != null && accountPassword.length == 2) {
            lastAccount = accountPassword[0];
            lastPassword = accountPassword[1];
        }
        // Sorts the old account by form: any "@" means email (flag 3, stored as is). Otherwise it
        // must be 11 digits whose first two form 12 to 19 to be treated as a phone.
        if (!StringUtil2.isEmpty(lastAccount)) {
            if (lastAccount.contains("@")) {
                //email 登录
                LoginCache.setLoginFlag(3);
                UserPrefs.setLoginAccount(lastAccount);
                UserPrefs.setLoginPassword(lastPassword);
            } else if (lastAccount.length() == 11 && org.apache.commons.lang3.math.NumberUtils.isDigits(lastAccount)) {
                //仅处理12-19开头的手机号，所以首先检测手机号前缀
                int headNumber = Integer.parseInt(lastAccount.substring(0, 2));
                // For example "12345678901" gives headNumber 12 and passes, while a number
                // starting "20" gives 20 and is skipped with nothing stored.
                if (headNumber >= 12 && headNumber < 20) {
                    // An empty password gives flag 2 (code login); otherwise flag 1 keeps the
                    // password. Both store the account as "86&number", the form
                    // onCreateContentView and onLoginSuccess use.
                    if (StringUtil2.isEmpty(lastPassword)) {
                        //无密码登录
                        LoginCache.setLoginFlag(2);
                        UserPrefs.setLoginAccount("86" + "&" + lastAccount);
                        UserPrefs.setLoginPassword("");
                    } else {
                        //密码登录
                        LoginCache.setLoginFlag(1);
                        UserPrefs.setLoginAccount("86" + "&" + lastAccount);
                        UserPrefs.setLoginPassword(lastPassword);
                    }
                }
            }
        }

    }

    @Override
    public void onCreateTopBanner(FrameLayout topBannerContainer) {
        // 中间有文字的样式
        View topBanner = View.inflate(this, R.layout.cr_top_banner_layout_mid, null);
        // 设置标题
        ((TextView) topBanner.findViewById(R.id.banner_title)).setText("欢迎来到心动网");
        // 给左箭头添加点击事件
        backArrow = (ImageView) topBanner.findViewById(R.id.banner_title_left_arrow);
        backArrow.setOnClickListener(clickListener);
        topBannerContainer.addView(topBanner);
    }

    @Override
    public void onCreateContentView(FrameLayout contentContainer) {
        // Built before bindAgreementText is called on the agreement text further down.
        agreementHelper = new AgreementTextHelper();
        // 加载布局
        View rootView = View.inflate(this, R.layout.activity_login_vcode, null);

        // 初始化控件
        nationCodeText = (TextView) rootView.findViewById(R.id.login_nation_code);
        mobileEdit = (EditText) rootView.findViewById(R.id.login_mobile);
        mobileClear = (ImageView) rootView.findViewById(R.id.login_mobile_clear);
        vcodeHint = (TextView) rootView.findViewById(R.id.login_vcode_hint);
        vcodeEdit = (JYFVerifyCodeEditText) rootView.findViewById(R.id.login_vcode);
        vcodeError = (TextView) rootView.findViewById(R.id.login_vcode_error);
        vcodeGetButton = (TextView) rootView.findViewById(R.id.login_vcode_get);
        /**
         * 如果已经有手机号，则自填并设置button enable
         * 如果没有，则设置button不可用
         *
         * */

        if (LoginCache.getLoginFlag() == 1 || LoginCache.getLoginFlag() == 2 || LoginCache.getLoginFlag() == 6) {
            // Only "area&number" accounts are pre-filled, and only for flags 1, 2 or 6. An email
            // account (flag 3) or a value with no "&" leaves the field empty and the get-code
            // button disabled.
            if (!StringUtil2.isEmpty(UserPrefs.getLoginAccount()) && UserPrefs.getLoginAccount().contains("&")) {
                // For example "86&12345678901" splits into "86", shown as "+86", and the number,
                // with the cursor placed after its last digit.
                String memberAccountPass[] = UserPrefs.getLoginAccount().split("&");
                nationCodeText.setText("+" + memberAccountPass[0]);
                mobileEdit.setText(memberAccountPass[1]);
                mobileEdit.setSelection(memberAccountPass[1].length());
                mobileClear.setVisibility(View.VISIBLE);
                vcodeGetButton.setEnabled(true);
            } else {
                vcodeGetButton.setEnabled(false);
            }
        } else {
            vcodeGetButton.setEnabled(false);
        }
        // 设置监听
        nationCodeText.setOnClickListener(clickListener);
        mobileEdit.addTextChangedListener(new VerifyCodeWatcher());
        mobileClear.setOnClickListener(clickListener);
        vcodeEdit.setVerifyCodeEditTextListener(this);
        vcodeGetButton.setOnClickListener(clickListener);

        // 账号密码登录
        TextView pwdLogin = (TextView) rootView.findViewById(R.id.login_way_pwd);
        // 游客
        TextView guestLogin = (TextView) rootView.findViewById(R.id.login_way_guest);
        // 邮箱登录入口
        LinearLayout emailLogin = (LinearLayout) rootView.findViewById(R.id.login_email);
        // 百合登录入口
        LinearLayout baiheLogin = (LinearLayout) rootView.findViewById(R.id.login_baihe);
        // 游乐登录入口
        LinearLayout youleLogin = (LinearLayout) rootView.findViewById(R.id.login_youle);
        // 一键登录
        TextView oneClickRegister = (TextView) rootView.findViewById(R.id.login_signin_one_click);

        // 设置监听
        guestLogin.setOnClickListener(clickListener);
        pwdLogin.setOnClickListener(clickListener);
        emailLogin.setOnClickListener(clickListener);
        baiheLogin.setOnClickListener(clickListener);
        youleLogin.setOnClickListener(clickListener);
        oneClickRegister.setOnClickListener(clickListener);

        // 协议文本
        TextView agreementTextView = (TextView) rootView.findViewById(R.id.regist_agreement);
        agreementHelper.bindAgreementText(agreementTextView, this);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.login_checkbox);
        // Only reports analytics; whether the box is checked is read again on each get-code click.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "APP验证码登录勾选协议|16.10.656");

                } else {
                    SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "APP验证码登录取消勾选协议|16.10.657");
                }
            }
        });

        LoginCache.getLoginState();
        // backArrow is assigned in onCreateTopBanner, so that method must run before this one; the
        // arrow is kept in layout but hidden.
        backArrow.setVisibility(View.INVISIBLE);
        contentContainer.addView(rootView);
        // The one-click entry only shows when the cached flag "isShowGoOneKeyPage" is true,
        // defaulting to hidden.
        if (CacheStore.getInstance().getBoolean("isShowGoOneKeyPage", false)) {
            oneClickRegister.setVisibility(View.VISIBLE);
        } else {
            oneClickRegister.setVisibility(View.GONE);
        }
        // Both helpers are made after the views exist. onDestroy calls presenter.release(), which
        // assumes this method ran first.
        presenter = new VerifyHelper(getActivity());
        loginHelper = new JyLogin(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 turns off the close animation, matching the 0, 0 used when opening the
        // other login pages below.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.release();
    }

    /**
     * 获得vip信息
     */
    private void requestVipInfo() {
        // The token is the MD5 of the device id with a fixed text and the client id added after
        // the hash, not inside it.
        RequestFactory.postWithAgent().bindActivity(this).setRequestDesc("激活接口(原获取九宫格界面内容接口)")
                .setUrl(ApiUrls.API_HOST + "uic/vipinfo.php?")
                .addParam("sysver", ActivityHelper.getSystemVersion())
                .addParam("token", Md5Util.md5(ActivityHelper.getDeviceId(MageCore.getInstance().getContext())) + "mobilexindong" + AppConfig.getClientId())
                .addCommonParams().build().send();
    }

    /**
     * Activity间跳转的数据回调
     * 从地区选择页面返回成功后，更新手机号区号
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears any loading state left from before the launched page opened, whatever it
        // returned.
        dismissLoading();
        // Code 1 and result 2 come from the region list launched by the region click, which puts
        // the chosen code in "nationcode"; "+" is added back for display.
        if (requestCode == 1 && resultCode == 2) {
            nationCodeText.setText("+" + data.getStringExtra("nationcode"));
        }
        // Code 17 comes from the account verify page opened in onNeedAccountVerify; the login only
        // finishes when that page reports isVerify true.
        if (requestCode == 17 && resultCode == 18 && data.getBooleanExtra("isVerify", false)) {
            showLoading();
            loginHelper.finishLogin(getActivity());
        }
    }

    @Override
    public void onSendCodeSuccess() {
        // Clears the loading shown by the get-code click before the countdown takes over the
        // button.
        dismissLoading();
        // 倒计时60s
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, not once, so the flag stays true through the whole 60 s even
                // after onSendCodeFail cleared it.
                isCountingDown = true;
                vcodeGetButton.setBackground(ContextCompat.getDrawable(LoginVcodeActivity.this, R.drawable.shape_login_verfy_code_balck_bg));
                // Whole seconds left come from integer division, e.g. 59500 ms shows "59s后重试".
                vcodeGetButton.setText(millisUntilFinished / 1000 + "s后重试");
                vcodeGetButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                vcodeGetButton.setBackground(ContextCompat.getDrawable(LoginVcodeActivity.this, R.drawable.selector_login_btn));
                vcodeGetButton.setText("获取验证码");
                // The button comes back only if the current number has at least 6 characters, the
                // same rule VerifyCodeWatcher uses.
                vcodeGetButton.setEnabled(mobileEdit.getEditableText().toString().length() >= 6);
            }
        }.start();
    }

    @Override
    public void onSendCodeFail(java.lang.String message) {
        dismissLoading();
        // No countdown was started, so clearing the flag lets VerifyCodeWatcher drive the button
        // again.
        isCountingDown = false;
    }

    @Override
    public void onNetworkError() {
        dismissLoading();
        showToast(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
    }

    @Override
    public void onVerifyCodeInput(Boolean success, java.lang.String message) {
        if (success) {
            verifyCode = message;
            showLoading();
            // With a complete code but no number, it waits 500 ms off the main thread, then back
            // on the main thread shows the error, clears the code, shakes the error text and moves
            // the keyboard to the number field.
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString())) {
                Observable.just(mobileEdit)
                        .subscribeOn(Schedulers.io())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<EditText>() {
                            @Override
                            public void call(EditText editText) {
                                dismissLoading();
                                vcodeError.setVisibility(View.VISIBLE);
                                vcodeEdit.clearCode();
                                vcodeHint.setVisibility(View.VISIBLE);
                                MageAnimator.with(Techniques.Shake).duration(300).playOn(vcodeError);
                                com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(mobileEdit);
                            }
                        });
            } else {
                // Both branches send the same code login: type "code", the typed number, the code,
                // and the area code with "+" removed (e.g. "+86" gives "86").
                if (FrameworkConfig.testEnabled) {
                    loginHelper.login(this, "code", mobileEdit.getEditableText().toString(), verifyCode, nationCodeText.getText().toString().replace("+", ""));
                } else {
                    showLoading();
                    loginHelper.login(this, "code", mobileEdit.getEditableText().toString(), verifyCode, nationCodeText.getText().toString().replace("+", ""));
                }
            }
        } else {
            // A failure message that is not empty means partial input, so the hint and old error
            // are hidden; an empty one means the boxes are cleared, so the hint returns.
            if (message.length() > 0) {
                vcodeHint.setVisibility(View.GONE);
                vcodeError.setVisibility(View.INVISIBLE);
            } else {
                vcodeHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        // Saves the account as a code login (flag 2, "area&number", empty password) so the next
        // onCreateContentView pre-fills it.
        LoginCache.setLoginFlag(2);
        UserPrefs.setLoginAccount(nationCodeText.getText().toString().replace("+", "") + "&" + mobileEdit.getEditableText().toString());
        UserPrefs.setLoginPassword("");
        // The number saved here is what onNeedAccountVerify checks to skip verification on later
        // logins.
        AccountStore.getInstance(getActivity()).saveAccount(mobileEdit.getEditableText().toString(), "");
    }

    @Override
    public void onLoginFail(java.lang.String message) {
        dismissLoading();
        // Failure message "9999" sends the area code, number and code to Userinfo1stActivity with
        // isthird false instead of showing an error.
        if ("9999".equals(message)) {
            ActivityJumper2.forClass(Userinfo1stActivity.class)
                    .putString("area_code", nationCodeText.getText().toString().replace("+", ""))
                    .putString("mobile", mobileEdit.getEditableText().toString())
                    .putString("code", verifyCode)
                    .putBoolean("isthird", false)
                    .go(this);
        } else {
            // Any other failure clears the code and shakes the error, then shows the keyboard on
            // the number field after a 500 ms delay on the main thread.
            vcodeError.setVisibility(View.VISIBLE);
            vcodeEdit.clearCode();
            vcodeHint.setVisibility(View.VISIBLE);
            MageAnimator.with(Techniques.Shake).duration(300).playOn(vcodeError);
            Observable.just(mobileEdit)
                    .subscribeOn(Schedulers.io())
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EditText>() {
                        @Override
                        public void call(EditText editText) {
                            com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(mobileEdit);
                        }
                    });
        }
    }

    @Override
    public void onShowLoading(java.lang.String error) {
        showLoadingText(error);
    }

    @Override
    public void onNeedBindPhone(java.lang.String token, int type) {
        // Request code 1 is the same one the region list uses, so onActivityResult handles both
        // with the same code check.
        ActivityJumper2.forClass(BindPhoneActivity.class).putString("token", token).goForResult(this, 1);
    }

    @Override
    public void onNeedAccountVerify(java.lang.String token, int type, java.lang.String mobile) {
        // For type 2 the extra check is skipped when this number was saved by an earlier
        // successful login, and the login finishes at once.
        if (type == 2) {
            if (AccountStore.getInstance(getActivity()).hasAccount(mobileEdit.getEditableText().toString())) {
                loginHelper.finishLogin(getActivity());
                return;
            }
        }
        // Otherwise the verify page gets the token and the masked contact text, and its answer
        // returns to onActivityResult under code 17.
        ActivityJumper2.forClass(AccountVerifyActivity.class)
                .putString("token", token)
                .putString("safe_verify_msg", mobile)
                .goForResult(this, 17);
    }

    @Override
    public void onLoginCanceled() {
        dismissLoading();
        // A cancelled login leaves the app for the home screen instead of returning to this page.
        LoginHelper.backToDesktop(this);
    }

    @Override
    public void onLoginError(java.lang.String msg) {
        dismissLoading();
        LoginHelper.showErrorToast(this, msg);
    }

    @Override
    public void onUserInfo(JSONObject info) {

    }

    private void hideSoftKeyboard() {
        try {
            // Hides the keyboard through the window token of the decor view, so it works whichever
            // field has focus; any error is only printed.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 文本输入框监听事件，改变获取验证码按钮样式
    private class VerifyCodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button only while the number field has text.
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString())) {
                mobileClear.setVisibility(View.GONE);
            } else {
                mobileClear.setVisibility(View.VISIBLE);
            }
            // During the countdown only the dark background is reapplied; enabled stays false as
            // set by onTick.
            if (isCountingDown) {
                vcodeGetButton.setBackground(ContextCompat.getDrawable(LoginVcodeActivity.this, R.drawable.shape_login_verfy_code_balck_bg));
            } else {
                // Otherwise at least 6 characters enables the button, e.g. "12345" keeps it
                // disabled and "123456" enables it; the country code is not checked.
                if (mobileEdit.getEditableText().toString().length() >= 6) {
                    vcodeGetButton.setBackground(ContextCompat.getDrawable(LoginVcodeActivity.this, R.drawable.selector_login_btn));
                    vcodeGetButton.setEnabled(true);
                } else {
                    vcodeGetButton.setBackground(ContextCompat.getDrawable(LoginVcodeActivity.this, R.drawable.selector_login_btn));
                    vcodeGetButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * One listener serves every clickable view on the page and picks the action by view id.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int i = view.getId();
            // 返回
            if (i == R.id.banner_title_left_arrow) {
                finish();
                // 选择地区
            } else if (i == R.id.login_nation_code) {
                ActivityJumper2.forClass(NationCodeListActivity.class).goForResult(LoginVcodeActivity.this, 1);
                // 清除mobile的文本
            } else if (i == R.id.login_mobile_clear) {
                mobileEdit.setText("");
                // 获取验证码
            } else if (i == R.id.login_vcode_get) {
                // Without the agreement checked, no SMS is sent; it reports the event, hides the
                // keyboard and shows a custom toast near the top instead.
                if (!agreeCheckBox.isChecked()) {
                    SpmReporter.reportCustomEvent(LoginVcodeActivity.this, "16.10.658", "APP验证码登录请勾选协议弹窗", "");
                    hideSoftKeyboard();
                    View view2 = LayoutInflater.from(LoginVcodeActivity.this).inflate(R.layout.login_toast_layout, null);
                    Toast toast = new Toast(LoginVcodeActivity.this);

                    toast.setDuration(Toast.LENGTH_SHORT);
                    // Places the toast 190 dp below the top, converted to pixels for the screen
                    // density.
                    toast.setGravity(Gravity.TOP, 0, DensityUtil.dp2px(LoginVcodeActivity.this, 190));
                    toast.setView(view2);
                    toast.show();
                    return;
                }
                // Hides any old code error before a new request; success or failure arrives in
                // onSendCodeSuccess, onSendCodeFail or onNetworkError.
                vcodeError.setVisibility(View.INVISIBLE);
                showLoading();
                // Both branches send the same request with purpose "jylogin"; only the else branch
                // also reports the click.
                if (FrameworkConfig.testEnabled) {
                    SmsCodeRequest sms = new SmsCodeRequest(LoginVcodeActivity.this);
                    sms.sendCode(LoginVcodeActivity.this, nationCodeText.getText().toString().replace("+", ""), mobileEdit.getEditableText().toString(), "jylogin");
                } else {
                    SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "登录.验证码登录.获取验证码|3.10.59");
                    showLoading();
                    SmsCodeRequest sms = new SmsCodeRequest(LoginVcodeActivity.this);
                    sms.sendCode(LoginVcodeActivity.this, nationCodeText.getText().toString().replace("+", ""), mobileEdit.getEditableText().toString(), "jylogin");
                }
            } else if (i == R.id.login_way_pwd) {
                SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "登录.验证码登录.账号密码登录|3.10.50");
                // This page is finished after the password login opens, while the guest, email and
                // third-party entries keep it in the back stack.
                ActivityJumper2.forClass(LoginPwdActivity.class).go(LoginVcodeActivity.this);
                overridePendingTransition(0, 0);
                finish();
            } else if (i == R.id.login_way_guest) {
                SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "登录注册首页-点击游客登录按钮|5.167");
                ActivityJumper2.forClass(LoginGuestActivity.class).go(LoginVcodeActivity.this);
                overridePendingTransition(0, 0);
            } else if (i == R.id.login_email) {
                SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "登录.验证码登录.邮箱登录|3.10.1082");
                ActivityJumper2.forClass(LoginEmailActivity.class).go(LoginVcodeActivity.this);
            } else if (i == R.id.login_baihe) {
                SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "登录.验证码登录.百合登录|3.10.1083");
                ActivityJumper2.forClass(LoginBaiheActivity.class).go(LoginVcodeActivity.this);
            } else if (i == R.id.login_youle) {
                String clientId = AppConfig.getClientId();
                String chanerId = AppConfig.getChannelId();
                String execId = AppVersionUtil.getVersionName(LoginVcodeActivity.this);
                // Adds the client id, channel id and app version name as query values, with
                // isJailbreak fixed at 0.
                String url = "https://w.xindong.example/w/joinlogin/youl/auth1.jsp?client_id=" + clientId + "&channel_id=" + chanerId + "&version_id=" + execId + "&isJailbreak=0";

                // Opens the page registered under id 289000 and passes it the built URL.
                ActivityJumper2.forPage(289000).putString("url", url).go(LoginVcodeActivity.this);
            } else if (i == R.id.login_signin_one_click) {
                SpmReporter.reportClickFromPipe(LoginVcodeActivity.this, "登录.验证码登录.返回一键登录注册|3.10.1081");
                // Only closes this page, going back to whatever page opened it.
                finish();
            }
        }
    };

    @Override
    public void onAuthFinished() {

    }
}
