/*
 * Drives a phone-number-and-password sign-in screen: it builds the banner and form, prefills the
 * last saved country code, number and password, and keeps the sign-in button and clear icons in
 * step with the two inputs. A sign-in tap first requires the agreement box, then either logs in
 * directly in test mode or starts a captcha whose success lands in onSuccess. onSuccess reads
 * data.is_verify and, when it is 1, runs an extra verification before calling the presenter's
 * login. The presenter reports back through the BindView and RegisterView callbacks, which may
 * open account-verification or phone-binding screens, finish the login, or save credentials in
 * onAttach. Results from the country-code picker and from account verification return through
 * onActivityResult by request code.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.utils.ActivityHelper;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.route.ActivityJumper2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.FrameworkConfig;
import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.DB.AccountStore;
import com.cyvaza.libs.login.auth.AgreementTextHelper;
import com.cyvaza.libs.login.auth.JyLogin;
import com.cyvaza.libs.login.view.BindView;
import com.cyvaza.libs.login.view.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码登录方式的Activity
 */

public class LoginPwdActivity extends LoginBaseActivity implements CaptchaListener, BindView, RegisterView {

    /**
     * Assigned in createTopView but shown or hidden in createContentView, so createTopView must
     * run before createContentView or that step hits a null field.
     */
    private ImageView backArrowView;      //返回箭头的图标
    /**
     * Holds the country code with a leading "+"; every login call and onAttach strip the "+"
     * before using it.
     */
    private TextView nationCodeView;        //国别码
    private EditText mobileEdit;           //手机号
    private ImageView mobileClearView;      //清空手机号图标
    private EditText passwordEdit;         //密码
    private ImageView passwordClearView;    //清空密码图标
    private TextView signinView;            //登录按钮
    /**
     * Created at the end of createContentView and released in onDestroy; it runs the extra
     * verification when the server response asks for one.
     */
    private VerifyHelper verifyHelper;     //验证帮助类

    //登录过程的presenter接口实现类
    private JyLogin loginPresenter;

    //协议帮助类
    private AgreementTextHelper agreementHelper;   //协议帮助类
    /**
     * Sign-in proceeds only while this box is checked; toggling it only reports an analytics
     * click.
     */
    private CheckBox agreementCheckBox;            //协议选择框

    /**
     * 在activity创建时调用，用于初始化Activity
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(-1);
        ActivityHelper.init();
    }

    /**
     * 生成顶部控件，请将生成的控件，add到传入的容器中
     */
    @Override
    public void createTopView(FrameLayout topContainer) {
        // Inflated without a parent; it is attached to topContainer as the last step of this
        // method.
        View topView = View.inflate(this, R.layout.cr_top_banner_layout_mid, null);
        //顶部页面标题
        TextView topTitle = (TextView) topView.findViewById(R.id.banner_title);
        topTitle.setText("欢迎来到示例交友");
        //顶部左上角的返回箭头
        backArrowView = (ImageView) topView.findViewById(R.id.banner_title_left_arrow);
        backArrowView.setOnClickListener(clickListener);

        topContainer.addView(topView);
    }

    /**
     * 生成内容控件，请将生成的控件，add到传入的容器中
     */
    @Override
    public void createContentView(FrameLayout contentContainer) {
        //初始化协议帮助类
        agreementHelper = new AgreementTextHelper();

        View contentView = View.inflate(this, R.layout.activity_login_pwd, null);
        nationCodeView = (TextView) contentView.findViewById(R.id.login_nation_code);
        mobileEdit = (EditText) contentView.findViewById(R.id.login_mobile);
        mobileClearView = (ImageView) contentView.findViewById(R.id.login_mobile_clear);
        passwordEdit = (EditText) contentView.findViewById(R.id.login_password);
        passwordClearView = (ImageView) contentView.findViewById(R.id.login_password_clear);
        signinView = (TextView) contentView.findViewById(R.id.login_signin);
        TextView findbackView = (TextView) contentView.findViewById(R.id.login_findback);
        // Prefill only when the last login type is 1, the value onAttach writes after a password
        // login, or 6.
        if (LoginCache.getLastLoginType() == 1 || LoginCache.getLastLoginType() == 6) {
            //初始化展示数据
            if (!StringUtil2.isEmpty(UserPrefs.getLoginAccount()) && !StringUtil2.isEmpty(UserPrefs.getLoginPassword())) {
                //登录信息都不为空的时候才初始化
                if (UserPrefs.getLoginAccount().contains("&")) {
                    // The saved account has the form "code&number", as written by onAttach; for
                    // example "44&7700900123" shows "+44" and puts "7700900123" in the number
                    // field.
                    String[] nameInfos = UserPrefs.getLoginAccount().split("&");
                    nationCodeView.setText("+" + nameInfos[0]);
                    mobileEdit.setText(nameInfos[1]);
                    // Places the cursor after the prefilled number.
                    mobileEdit.setSelection(nameInfos[1].length());
                    passwordEdit.setText(UserPrefs.getLoginPassword());
                    mobileClearView.setVisibility(View.VISIBLE);
                    passwordClearView.setVisibility(View.VISIBLE);
                    // Enabled here without the six-character check, because the text watchers are
                    // only attached below and the setText calls above do not reach them.
                    signinView.setEnabled(true);
                } else {
                    // A saved account without "&" is not prefilled at all, and the button starts
                    // disabled.
                    signinView.setEnabled(false);
                }
            } else {
                signinView.setEnabled(false);
            }
        } else {
            signinView.setEnabled(false);
        }

        //设置传统登录的输入框，手机号码框输入后，更新清理按钮的显示状态
        nationCodeView.setOnClickListener(clickListener);
        // Both fields get their own LoginTextWatcher, but each instance rereads both fields, so
        // either edit updates every icon and the button.
        mobileEdit.addTextChangedListener(new LoginTextWatcher());
        mobileClearView.setOnClickListener(clickListener);
        passwordEdit.addTextChangedListener(new LoginTextWatcher());
        passwordClearView.setOnClickListener(clickListener);
        signinView.setOnClickListener(clickListener);
        findbackView.setOnClickListener(clickListener);

        //其他登录方式
        TextView vcodeLoginView = (TextView) contentView.findViewById(R.id.login_way_vcode);     //验证码登录
        LinearLayout emailLoginView = (LinearLayout) contentView.findViewById(R.id.login_email); //邮箱登录
        LinearLayout baiheLoginView = (LinearLayout) contentView.findViewById(R.id.login_baihe);   //百合登录
        LinearLayout youleLoginView = (LinearLayout) contentView.findViewById(R.id.login_youle);
        TextView oneClickView = (TextView) contentView.findViewById(R.id.login_signin_one_click);
        vcodeLoginView.setOnClickListener(clickListener);
        emailLoginView.setOnClickListener(clickListener);
        baiheLoginView.setOnClickListener(clickListener);
        youleLoginView.setOnClickListener(clickListener);
        oneClickView.setOnClickListener(clickListener);

        //设置左上角的返回箭头的显示状态
        int loginStatus = LoginCache.getLoginEntrance();
        // Entrance values 3 and 0 hide the back arrow; INVISIBLE rather than GONE keeps its space
        // so the title stays centred.
        if (loginStatus == 3 ||
                loginStatus == 0) {
            backArrowView.setVisibility(View.INVISIBLE);
        } else {
            backArrowView.setVisibility(View.VISIBLE);
        }

        //获取协议的文字view，并启动协议帮助类
        TextView agreementTextView = (TextView) contentView.findViewById(R.id.regist_agreement);
        agreementHelper.setupAgreement(agreementTextView, this);
        agreementCheckBox = (CheckBox) contentView.findViewById(R.id.login_checkbox);
        //设置checkbox选择之后的行为
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each change of the agreement box is reported as a click, with separate
                    // labels for check and uncheck.
                    SpmReporter.reportClickFromPipe(LoginPwdActivity.this,
                            "APP账号密码登录页勾选协议|16.125.656");
                } else {
                    SpmReporter.reportClickFromPipe(LoginPwdActivity.this,
                            "APP账号密码登录页取消勾选协议|16.125.657");
                }
            }
        });
        contentContainer.addView(contentView);
        // The return-to-one-tap link shows only when the cached flag isShowGoOneKeyPage is true,
        // defaulting to hidden.
        if (CacheStore.getInstance().getBoolean("isShowGoOneKeyPage", false)) {
            oneClickView.setVisibility(View.VISIBLE);
        } else {
            oneClickView.setVisibility(View.GONE);
        }

        //验证帮助类和登录presenter初始化
        verifyHelper = new VerifyHelper(getActivity());
        // The presenter receives this activity, so its results come back through the BindView and
        // RegisterView methods below.
        loginPresenter = new JyLogin(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation on every finish, including those from the click handler and
        // the guide dialog.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on createContentView having created verifyHelper.
        verifyHelper.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen clears the loading indicator, whatever its request code.
        dismissLoading();
        // Request code 1 is also used when opening the phone-binding screen, so only resultCode 2
        // marks a country-code pick.
        if (requestCode == 1 && resultCode == 2) {//选择了手机的国家代码
            nationCodeView.setText("+" + data.getStringExtra("nationcode"));
        }
        //完成验证后的处理
        if (requestCode == 17 && resultCode == 18) {
            // Without isVerify true the activity stays on the form with loading already dismissed.
            if (data.getBooleanExtra("isVerify", false)) { //回传的isVerify = true 即为完成了验证，继续完成登录
                showLoading();
                // Completes the login already in progress on the member presenter rather than
                // starting a new one.
                loginPresenter.finishLogin(getActivity());
            }
        }
    }

    /**
     * Captcha success callback; the server response decides whether a second verification step is
     * needed before the real login.
     */
    @Override
    public void onSuccess(String responseString) {
        //根据is_verify判断是否需要先进行验证
        try {
            JSONObject resultJson = new JSONObject(responseString);
            // Reads is_verify from the "data" object of the response; only the value 1 starts
            // verification.
            int code = JsonUtil.getInt("is_verify", JsonUtil.getJSONObject(resultJson, "data"));
            if (code == 1) {
                //需要验证，验证通过后带上验证结果登录
                dismissLoading();
                verifyHelper.startVerify(responseString, new VerifyCallback() {
                    @Override
                    public void onVerifySuccess(String token, String noCheckHttpsUrl, String checkHttpsUrl) {
                        showLoading();
                        // Passes checkHttpsUrl before noCheckHttpsUrl, the reverse of the order in
                        // which the callback receives them.
                        loginPresenter.login(LoginPwdActivity.this,
                                "mobile",
                                mobileEdit.getEditableText().toString(),
                                passwordEdit.getEditableText().toString(),
                                nationCodeView.getText().toString().replace("+", ""),
                                token, checkHttpsUrl, noCheckHttpsUrl
                        );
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
                // No verification needed, so the plain login runs while the loading shown at
                // sign-in stays visible.
                loginPresenter.login(
                        LoginPwdActivity.this,
                        "mobile",
                        mobileEdit.getEditableText().toString(),
                        passwordEdit.getEditableText().toString(),
                        nationCodeView.getText().toString().replace("+", "")
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not valid JSON ends the attempt with loading hidden and nothing
            // else shown.
            dismissLoading();
        }
    }

    @Override
    public void onResult(JSONObject json) {
    }

    @Override
    public void onNetworkError() {
        // Network failure only clears loading; no message is shown.
        dismissLoading();
    }

    @Override
    public void onGuide(String call) {
        dismissLoading();
        // Code "1401" asks the user to switch to verification-code login; any other code just
        // clears loading.
        if ("1401".equals(call)) {//需要引导到验证码登录
            SpmReporter.reportPageEnter(this, "Exception_view", "");
            AlertDialogBuilder.create(LoginPwdActivity.this)
                    .setCancelable(false)
                    .setTitle(R.string.jyf_login_warn)
                    .setItems(new String[]{getResources().getString(R.string.jyf_login_warn_tips)}
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming opens the verification-code screen and closes this one;
                            // cancelling leaves the form as it is.
                            ActivityJumper2.create(LoginVcodeActivity.class).start(LoginPwdActivity.this);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show(300);
        }
    }

    @Override
    public void showMessage(String call) {
        // Server messages are shown through the base class's error display.
        showServerError(call);
    }

    @Override
    public void onRegisterFailed(String token, int code) {
        // Sends the token to the phone-binding screen under request code 1.
        ActivityJumper2.create(BindPhoneActivity.class)
                .put("token", token)
                .startForResult(this, 1);
    }

    @Override
    public void onRegisterResult(String safeToken, int status, String safeVerifyMsg) {
        //密码登录账号验证
        if (status == 2 && AccountStore.getInstance(this).hasAccount(mobileEdit.getEditableText().toString())) {
            loginPresenter.finishLogin(this);
        } else {
            // The verification screen is expected to answer with request 17 and result 18, handled
            // in onActivityResult.
            ActivityJumper2.create(AccountVerifyActivity.class)
                    .put("token", safeToken)
                    .put("safe_verify_msg", safeVerifyMsg)
                    .startForResult(this, 17);
        }
    }

    @Override
    public void onFinish2() {
        // Clears loading before handing the failure to the shared login helper.
        dismissLoading();
        LoginHelper.handleFailure(this);
    }

    @Override
    public void onBound(String token) {
        dismissLoading();
        // Same failure handling as onFinish2 but with the token passed on.
        LoginHelper.handleFailure(this, token);
    }

    @Override
    public void onAttach() {
        dismissLoading();
        //保存刚开始输入的带有区号的手机号码及密码
        LoginCache.setLastLoginType(1);
        // Writes "code&number", the format split apart in createContentView.
        UserPrefs.saveLoginAccount(nationCodeView.getText().toString().replace("+", "") + "&" + mobileEdit.getEditableText().toString());
        UserPrefs.saveLoginPassword(passwordEdit.getEditableText().toString());
        //保存账号记录到本地
        AccountStore.getInstance(getActivity())
                .saveAccount(mobileEdit.getEditableText().toString(), passwordEdit.getEditableText().toString());
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //获取InputMethodManager
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the decor view's window token, so the keyboard closes whichever field has
            // focus; any failure is printed and ignored.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //统一点击事件
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Every clickable view in the top and content layouts shares this listener and is told
            // apart by view id.
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {//返回上一页
                finish();
            } else if (id == R.id.login_nation_code) {//选择国家代码
                // The chosen code returns through onActivityResult with request 1 and result 2.
                ActivityJumper2.create(NationCodeListActivity.class).startForResult(LoginPwdActivity.this, 1);
            } else if (id == R.id.login_mobile_clear) {//清除手机输入框
                mobileEdit.setText("");
            } else if (id == R.id.login_password_clear) {//清除密码输入框
                passwordEdit.setText("");
            } else if (id == R.id.login_signin) {//登录按钮
                //先判断是否点击了checkbox
                if (!agreementCheckBox.isChecked()) {
                    //没有选中
                    hideKeyboard();
                    // Unchecked agreement: the keyboard is hidden first so the custom toast placed
                    // near the top is not covered, and login stops here.
                    SpmReporter.reportCustomEvent(LoginPwdActivity.this, "16.125.658", "APP账号密码登录页请勾选协议弹窗", "");
                    View toastLayout = LayoutInflater.from(LoginPwdActivity.this)
                            .inflate(R.layout.login_toast_layout, null);
                    Toast toast = new Toast(LoginPwdActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // Places the toast 190 dp below the top, converted to pixels for the current
                    // screen density.
                    toast.setGravity(Gravity.TOP, 0, DensityUtil.dp2px(LoginPwdActivity.this, 190));
                    toast.setView(toastLayout);
                    toast.show();
                    return;
                }
                //执行登录，此处显示loading框
                showLoading();
                // Test mode skips the captcha and logs in at once with a new local presenter
                // instead of the member one; callbacks still come to this activity.
                if (FrameworkConfig.testEnabled) {
                    JyLogin loginPresenter = new JyLogin(LoginPwdActivity.this);
                    loginPresenter.login(
                            LoginPwdActivity.this,
                            "mobile",
                            mobileEdit.getEditableText().toString(),
                            passwordEdit.getEditableText().toString(),
                            nationCodeView.getText().toString().replace("+", ""));
                } else {
                    SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录.账号密码登录页.登录|3.125.744");
                    GeetestHelper geetestHelper = new GeetestHelper(LoginPwdActivity.this);
                    // Captcha success continues in onSuccess and carries on the login from there.
                    geetestHelper.startWithActivity(LoginPwdActivity.this);
                }
            } else if (id == R.id.login_findback) {//找回密码
                //密码登录忘记密码
                SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录.账号密码登录页.忘记密码|3.125.16");
                //启动找回方式选择页
                ActivityJumper2.create(FindByMobile1Activity.class).start(LoginPwdActivity.this);
            } else if (id == R.id.login_way_vcode) {
                //切换验证码登录
                SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录.账号密码登录页.手机号注册|3.125.1084");
                // Opens the verification-code login and closes this screen with no transition
                // animation.
                ActivityJumper2.create(LoginVcodeActivity.class).start(LoginPwdActivity.this);
                overridePendingTransition(0, 0);
                finish();
            } else if (id == R.id.login_email) {
                //切换邮箱登录
                SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录.账号密码登录页.邮箱登录|3.125.1082");
                // Email and partner logins are opened on top of this screen, which stays in the
                // back stack.
                ActivityJumper2.create(LoginEmailActivity.class).start(LoginPwdActivity.this);
            } else if (id == R.id.login_baihe) {
                //切换百合登录
                SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录.账号密码登录页.百合登录|3.125.1083");
                ActivityJumper2.create(LoginBaiheActivity.class).start(LoginPwdActivity.this);
            } else if (id == R.id.login_youle) {
                //切换有叻登录
                SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录注册首页-点击有叻登录|5.146");
                // Client, channel and app version are sent as query parameters to the partner web
                // login opened through the route id.
                String clientId = AppConfig.getClientId();
                String channelId = AppConfig.getChannelId();
                String versionId = AppVersionUtil.getVersionName(LoginPwdActivity.this);
                // The isJailbreak parameter is always sent as "0".
                ActivityJumper2.createByRoute(289000).put("url", "https://w.partner-login.example/w/joinlogin/youl/auth1.jsp?client_id="
                        + clientId + "&channel_id=" + channelId + "&version_id=" + versionId + "&isJailbreak=" + "0").start(LoginPwdActivity.this);
            } else if (id == R.id.login_signin_one_click) {
                SpmReporter.reportClickFromPipe(LoginPwdActivity.this, "登录.账号密码登录页.返回一键登录注册|3.125.1081");
                // Returning to one-tap login just closes this screen, revealing whatever lies
                // beneath it.
                finish();
            }
        }
    };

    //上方输入框内容变化监听，及时切换登录按钮的可用状态
    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //设置清理按钮
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString())) {
                //设置手机号输入框
                mobileClearView.setVisibility(View.GONE);
            } else {
                // The clear icon follows each field's own emptiness, separately from the button
                // rule below.
                mobileClearView.setVisibility(View.VISIBLE);
            }
            if (StringUtil2.isEmpty(passwordEdit.getEditableText().toString())) {
                //设置密码输入框
                passwordClearView.setVisibility(View.GONE);
            } else {
                passwordClearView.setVisibility(View.VISIBLE);
            }

            //手机号和密码都至少6位时按钮才可用
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString()) || mobileEdit.getEditableText().toString().length() < 6
                    || StringUtil2.isEmpty(passwordEdit.getEditableText().toString()) || passwordEdit.getEditableText().toString().length() < 6) {
                // The button needs at least six characters in both fields; for example a 5-digit
                // number with a 6-character password keeps it disabled, and adding one digit
                // enables it.
                signinView.setEnabled(false);
            } else {
                signinView.setEnabled(true);
            }
        }
    }
}
